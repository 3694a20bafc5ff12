/*
 * Judges whether the user is active from the screen power state and the keyguard lock, both read
 * through the shared Config context.
 */
package app.screen

import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager
import app.config.Config

object ScreenState {

    // True when the screen is on or the keyguard is not locked.
    fun isUserActive(): Boolean {
        val context = Config.context
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        val isInteractive = powerManager?.isScreenOn ?: false

        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

        val inKeyguardRestrictedInputMode = keyguardManager?.isKeyguardLocked ?: false

        // Only a screen that is off with the keyguard locked gives false; a missing keyguard
        // service counts as unlocked, so it gives true.
        return (isInteractive || !inKeyguardRestrictedInputMode)
    }
}
