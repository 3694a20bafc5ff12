/*
 * Lets the app supply the ApiConfig that NetworkManager reads on each build.
 */
package app.network

import app.network.config.ApiConfig

interface RetrofitHookListener {

    fun getConfig(): ApiConfig
}
