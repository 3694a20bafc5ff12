package app.ad.manager.timer

/**
 * The switch of the app's timed ads; ResetAdFlagAction turns it back on.
 */
object AdvertisingTimer {
    @Volatile
    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
