/*
 * Builds Retrofit services and OkHttp clients on demand and runs Rx requests with work on the IO
 * scheduler and results on the Android main thread. Settings come from the listener passed to
 * setHookListener, or from a default ApiConfig while none is set, so the listener should be set
 * before the first service is created. Each createService or getHttpClient call builds a new
 * client from the config, and nothing is cached between calls.
 */
package app.network

import app.R
import app.network.config.ApiConfig
import app.config.Config
import com.blankj.utilcode.util.ToastUtils
import com.zendelia.bekoi.net.UrlServer
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object NetworkManager {

    /**
     * While null, every build falls back to a default ApiConfig.
     */
    private var retrofitHookListener: RetrofitHookListener? = null

    /**
     * A non-null timeout, in seconds, is written into the connect, read and write timeouts before
     * building. For example, buildRetrofit(30) yields a client with all three set to 30 seconds.
     */
    private fun buildRetrofit(timeout: Long? = null): Retrofit {
        val apiConfig = retrofitHookListener?.getConfig() ?: ApiConfig()
        timeout?.let {
            apiConfig.connectTimeout = it
            apiConfig.readTimeout = it
            apiConfig.writeTimeout = it
        }

        return Retrofit.Builder()
            .baseUrl(apiConfig.baseUrl)
            .client(buildOkHttpClient(apiConfig))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
    }

    /**
     * Interceptors are added in list order, and all timeouts are read as seconds.
     */
    private fun buildOkHttpClient(configBean: ApiConfig): OkHttpClient {
        val builder = OkHttpClient.Builder()
        for (interceptor in configBean.interceptors) {
            builder.addInterceptor(interceptor)
        }
        // The pool keeps at most 5 idle connections, each for only 1 second.
        return builder
            .connectTimeout(configBean.connectTimeout, TimeUnit.SECONDS)
            .readTimeout(configBean.readTimeout, TimeUnit.SECONDS)
            .writeTimeout(configBean.writeTimeout, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(5, 1, TimeUnit.SECONDS))
            .build()
    }

    fun getApiService(timeout: Long? = null): UrlServer {
        return createService(UrlServer::class.java, timeout)
    }

    /**
     * Uses the config as is, with no timeout override and no Retrofit.
     */
    fun getHttpClient(): OkHttpClient {
        val apiConfig = retrofitHookListener?.getConfig() ?: ApiConfig()
        return buildOkHttpClient(apiConfig)
    }

    /**
     * A missing network only shows a toast, and the service is still built and returned.
     */
    fun <T : Any> createService(service: Class<T>, timeout: Long? = null): T {
        val isNetworkConnected = NetworkUtils.isNetworkConnected(Config.context)
        if (!isNetworkConnected) ToastUtils.showShort(
            Config.context.getString(R.string.network_unavailable)
        )
        return buildRetrofit(timeout).create(service)
    }

    fun setHookListener(retrofitHookListener: RetrofitHookListener) {
        this.retrofitHookListener = retrofitHookListener
    }

    /**
     * Subscribes [observer] to [observable] and returns it as a disposable.
     */
    fun <T : Any> subscribeObservable(observable: Single<T>, observer: DisposableSingleObserver<T>): Disposable {
        // subscribeWith hands back the observer itself as the Disposable.
        return observable.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
    }

    /** The same as [subscribeObservable], called on the request (inside `with(NetworkManager)`). */
    @JvmName("subscribeObservableOn")
    fun <T : Any> Single<T>.subscribeObservable(observer: DisposableSingleObserver<T>): Disposable =
        subscribeObservable(this, observer)

    /**
     * Same threading as subscribeObservable, but a null observable returns null and nothing is
     * subscribed.
     */
    fun <T : Any> subscribeSingle(observable: Observable<T>?, observer: DisposableObserver<T>): Disposable? {
        return observable?.subscribeOn(Schedulers.io())
            ?.unsubscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeWith(observer)
    }

}
