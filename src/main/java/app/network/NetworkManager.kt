package app.network

import app.StringResources
import app.network.config.ApiConfig
import app.config.AppConfig
import com.blankj.utilcode.util.ToastUtils
import h.b.a.c.i0
import h.b.a.c.r0
import h.b.a.d.f
import java.util.concurrent.TimeUnit
import o.u
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

object NetworkManager {

    private var retrofitHookListener: RetrofitHookListener? = null

    /**
     * A non-null timeout, in seconds, overrides all three timeouts on the config obtained for this
     * build.
     */
    private fun buildRetrofit(timeout: Long? = null): u {
        val apiConfig = retrofitHookListener?.getConfig() ?: ApiConfig()
        timeout?.let {
            apiConfig.connectTimeout = it
            apiConfig.readTimeout = it
            apiConfig.writeTimeout = it
        }

        return u.b()
            .c(apiConfig.baseUrl)
            .j(buildOkHttpClient(apiConfig))
            .b(o.a0.a.a.f())
            .a(o.z.a.h.d()).f()
    }

    /**
     * Interceptors run in list order. The pool keeps at most 5 idle connections and evicts each
     * after 1 idle second.
     */
    private fun buildOkHttpClient(configBean: ApiConfig): OkHttpClient {
        val builder = OkHttpClient.Builder()
        for (interceptor in configBean.interceptors) {
            builder.addInterceptor(interceptor)
        }
        return builder
            .connectTimeout(configBean.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(configBean.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(configBean.writeTimeout, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(5, 1, TimeUnit.SECONDS))
            .build()
    }

    /**
     * Each call builds a new client with its own connection pool.
     */
    fun getApiService(timeout: Long? = null): ApiService {
        return createService(ApiService::class.java, timeout)
    }

    fun getHttpClient(): OkHttpClient {
        val apiConfig = retrofitHookListener?.getConfig() ?: ApiConfig()
        return buildOkHttpClient(apiConfig)
    }

    /**
     * Without a connection this only shows a toast; the service is still built and returned.
     */
    fun <T : Any> createService(service: Class<T>, timeout: Long? = null): T {
        val isNetworkConnected = NetworkUtils.isNetworkConnected(AppConfig.getContext())
        if (!isNetworkConnected) ToastUtils.W(
            AppConfig.getContext().getString(StringResources.string.network_unavailable)
        )
        return buildRetrofit(timeout).g(service)
    }

    /**
     * Replacing the listener affects only clients and services built afterwards.
     */
    fun setHookListener(retrofitHookListener: RetrofitHookListener) {
        this.retrofitHookListener = retrofitHookListener
    }

    /**
     * Subscribes [observer] to [observable] and returns it as a disposable.
     */
    fun <T> subscribeObservable(observable: r0<T>, observer: h.b.a.j.f<T>): f {
        return observable.N1(h.b.a.n.b.e())
            .t2(h.b.a.n.b.e())
            .h1(h.b.a.a.e.b.d())
            .O1(observer)
    }

    fun <T> subscribeSingle(observable: i0<T>?, observer: h.b.a.j.e<T>): f? {
        return observable?.e6(h.b.a.n.b.e())
            ?.I7(h.b.a.n.b.e())
            ?.p4(h.b.a.a.e.b.d())
            ?.f6(observer)
    }

}
