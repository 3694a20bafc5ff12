/*
 * Adapts a network single-result observer to a nullable callback, passing popup lists, null
 * included, straight to the callback on success.
 */
package app.home.popup

import com.zendelia.bekoi.main.home.bean.PopupBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.showToast

class PopupListObserver (val success: ((MutableList<PopupBean>?) -> Unit)?): MySingleObserver<MutableList<PopupBean>>() {

    override fun onSuccessResult(data: MutableList<PopupBean>?) {
        success?.invoke(data)
    }

    override fun onFailed(code: Int, message: String?) {
        // On failure, apply only guards against null, so the toast appears only when a callback
        // was supplied.
        success?.apply {
            showToast(message)
        }

    }
}
