package app.home.commodity.contract

import app.data.RequestResult
import com.zendelia.bekoi.bean.TokenBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.showToast

/** Tells [success] that the share config came (a [RequestResult]) or not (null). */
class ShareConfigObserver(private val success: (RequestResult?) -> Unit) : MySingleObserver<String?>() {
    override fun onSuccessResult(data: String?) {
        success(RequestResult())
    }

    override fun onFailed(code: Int, message: String?) {
        success(null)
    }
}

/** Hands [success] the tokens of a WeChat-code login, or null when it failed (and says why). */
class LoginObserver(private val success: (TokenBean?) -> Unit) : MySingleObserver<TokenBean?>() {
    override fun onSuccessResult(data: TokenBean?) {
        success(data)
    }

    override fun onFailed(code: Int, message: String?) {
        showToast(message)
        success(null)
    }
}

/** Hands [success] whether to ask for the phone number, or null when that is unknown. */
class PhonePopObserver(private val success: (Boolean?) -> Unit) : MySingleObserver<Boolean?>() {
    override fun onSuccessResult(data: Boolean?) {
        success(data)
    }

    override fun onFailed(code: Int, message: String?) {
        success(null)
    }
}

/** Tells [success] whether the watched video of a scene counted; a failure counts as not. */
class ViewSceneAdObserver(private val success: (Boolean) -> Unit) : MySingleObserver<Boolean?>() {
    override fun onSuccessResult(data: Boolean?) {
        success(data == true)
    }

    override fun onFailed(code: Int, message: String?) {
        showToast(message)
        success(false)
    }
}
