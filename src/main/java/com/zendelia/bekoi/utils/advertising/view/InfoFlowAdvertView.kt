package com.zendelia.bekoi.utils.advertising.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.network.NetworkManager
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.advertising.CodeSeat
import com.zendelia.bekoi.utils.advertising.view.topon.TopOnAdvertView
import com.zendelia.bekoi.utils.ext.getUrlServer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A native ad card for one page scene. [setAdvertView] asks the backend for the scene's code seat
 * and loads a GDT (adId 2) or TopOn (adId 5) card inside this view; any other or no seat counts as
 * a failed load. [addParentView] puts this view into a page's container and ties the card to that
 * page's lifecycle.
 */
class InfoFlowAdvertView(context: Context) : FrameLayout(context) {

    private var advertView: IAdvertView? = null

    private var advertListener: AdvertListener? = null

    private var request: Disposable? = null

    fun setAdvertListener(listener: AdvertListener) {
        advertListener = listener
        advertView?.adListener = listener
    }

    fun setAdvertView(scene: Int) {
        request?.dispose()
        request = NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().infoFlowCodeSeat(scene),
            object : MySingleObserver<CodeSeat?>() {
                override fun onSuccessResult(data: CodeSeat?) {
                    if (data != null) loadAdvert(data) else advertListener?.adLoadFail()
                }

                override fun onFailed(code: Int, message: String?) {
                    advertListener?.adLoadFail()
                }
            })
    }

    private fun loadAdvert(codeSeat: CodeSeat) {
        val view: IAdvertView? = when (codeSeat.adId) {
            2 -> GDTAdvertView(context)
            5 -> TopOnAdvertView(context)
            else -> null
        }
        advertView?.onDestroy()
        removeAllViews()
        advertView = view
        if (view == null) {
            advertListener?.adLoadFail()
            return
        }
        view.adListener = advertListener
        addView(view as View)
        view.loadAdvert(context, codeSeat, width)
    }

    fun addParentView(parentView: FrameLayout?, lifecycle: Lifecycle) {
        (parent as? ViewGroup)?.removeView(this)
        parentView?.addView(this)
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> advertView?.onResume()
                Lifecycle.Event.ON_PAUSE -> advertView?.onPause()
                Lifecycle.Event.ON_DESTROY -> {
                    request?.dispose()
                    advertView?.onDestroy()
                }
                else -> {}
            }
        })
    }
}
