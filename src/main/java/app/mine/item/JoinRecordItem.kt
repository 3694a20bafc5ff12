package app.mine.item

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * One draw the user joined, as the join records show it: the issue [expectNum], whether it has
 * been drawn ([isRunLottery]) and whether the user has looked at its result ([isShow]). Until the
 * draw the row shows [openAwardTimeS], or, when that is empty, a live countdown from [countDown]
 * seconds.
 */
class JoinRecordItem(
    val expectNum: String = "",
    val isRunLottery: Boolean = false,
    var isShow: Boolean = false,
    val openAwardTimeS: String = "",
    val countDown: Long = 0L
) {
    /** When this item was read; [countDown] counts from here. */
    @Transient
    private val readAt = SystemClock.elapsedRealtime()

    @Transient
    private var ticker: Runnable? = null

    /** Seconds left until the draw, never below 0. */
    private fun secondsLeft(): Long = (countDown - (SystemClock.elapsedRealtime() - readAt) / 1000).coerceAtLeast(0)

    /**
     * Returns the seconds left until the draw and, while some are left, ticks once a second:
     * [onTick] gets the seconds left, [onEnd] runs once when they reach 0. A later call replaces
     * the earlier callbacks.
     */
    fun getCountDown(onTick: (Long) -> Unit, onEnd: () -> Unit): Long {
        stopCountDown()
        val left = secondsLeft()
        if (left <= 0) return 0
        val tick = object : Runnable {
            override fun run() {
                val now = secondsLeft()
                onTick(now)
                if (now > 0) {
                    handler.postDelayed(this, 1000)
                } else {
                    ticker = null
                    onEnd()
                }
            }
        }
        ticker = tick
        handler.postDelayed(tick, 1000)
        return left
    }

    /** Stops the ticking started by [getCountDown]. */
    fun stopCountDown() {
        ticker?.let { handler.removeCallbacks(it) }
        ticker = null
    }

    private companion object {
        val handler = Handler(Looper.getMainLooper())
    }
}
