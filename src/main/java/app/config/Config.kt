/*
 * Holds the app context and preference hook, and wires up networking, image loading and logging at
 * startup; init must run before anything reads context.
 */
package app.config

import android.content.Context
import app.image.glide.ImageLoader
import app.logan.LoganManager
import app.network.NetworkManager
import app.network.RetrofitHookListener

object Config {

    lateinit var context: Context
    lateinit var preferenceHookListener: PreferenceHookListener

    fun init(
        context: Context,
        retrofitHookListener: RetrofitHookListener,
        block: () -> PreferenceHookListener
    ) {
        this.context = context
        NetworkManager.setHookListener(retrofitHookListener)
        preferenceHookListener = block()
        // Image loading reuses NetworkManager's HTTP client, which is fetched after the hook
        // listener is set.
        ImageLoader.init(context, NetworkManager.getHttpClient())
        LoganManager.init(context)
    }
}
