package lib.app.module.launch

import android.content.Context
import android.content.Intent

/**
 * Starts an app screen from outside any screen (a push receiver), in a task of its own.
 */
object OutsideLauncher {
    fun launch(context: Context, intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
