package app.core.module.main

/** What the host asks of the save-money tab. */
interface SaveMoneyListener {
    /** Loads the tab's operating positions (banner and pendant) again. */
    fun refreshSaveMoneyPosition()

    /** True when the tab has no pendant to show. */
    fun hasNoPendant(): Boolean
}
