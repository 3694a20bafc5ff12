package app.mine.item

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * One win of the user's, as the winning records show it: the goods won in issue [expectNum], that
 * issue's winning number, and [countDown] seconds left to claim the prize.
 */
class ListItem(
    val expectNum: Long = 0L,
    val goodsName: String? = null,
    val goodsImgUrl: String? = null,
    val luckyNum: String? = null,
    val openTime: String? = null,
    val countDown: Long = 0L
) {
    /** When this item was read; [countDown] counts from here. */
    @Transient
    private val readAt = SystemClock.elapsedRealtime()

    @Transient
    private var ticker: Runnable? = null

    /** Gets the seconds left on every tick of the countdown. */
    @Transient
    var onCountDown: ((Long) -> Unit)? = null

    /** Seconds left to claim the prize, never below 0. */
    fun secondsLeft(): Long = (countDown - (SystemClock.elapsedRealtime() - readAt) / 1000).coerceAtLeast(0)

    /** Starts ticking once a second until no time is left; each tick goes to [onCountDown]. */
    fun initCountDown() {
        clearCountDown()
        if (secondsLeft() <= 0) return
        val tick = object : Runnable {
            override fun run() {
                val left = secondsLeft()
                onCountDown?.invoke(left)
                ticker = if (left > 0) this.also { handler.postDelayed(it, 1000) } else null
            }
        }
        ticker = tick
        handler.postDelayed(tick, 1000)
    }

    /** Stops the ticking started by [initCountDown]. */
    fun clearCountDown() {
        ticker?.let { handler.removeCallbacks(it) }
        ticker = null
    }

    private companion object {
        val handler = Handler(Looper.getMainLooper())
    }
}
