/*
 * Drives phone-number login in two network steps: sendVerifyCode requests a code, and login then
 * exchanges the number and code for a user. On success, the user's phone, tokens and id are
 * written to PreferenceStorage before the view is told. If either step fails, the server message
 * is shown as a toast and the view receives false.
 */
package app.login.view

import app.network.NetworkManager
import com.zendelia.bekoi.bean.User
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.utils.ext.showToast

class LoginPresenter : VerifyCodeContract.Presenter(){
    override fun sendVerifyCode(phoneNum: String) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.getVerifyCode(phoneNum), object : MySingleObserver<String?>() {
            override fun onSuccessResult(result: String?) {
                view?.onSendCodeResult(true)
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
                view?.onSendCodeResult(false)
            }
        }))
    }

    override fun login(phoneNum: String, code: String) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.verifyCode(phoneNum,code),object : MySingleObserver<User?>(){
            override fun onSuccessResult(result: User?) {
                PreferenceStorage.mobilePhone = result?.phone
                PreferenceStorage.accessToken = result?.token
                PreferenceStorage.refreshToken = result?.refreshToken
                // A missing user or id is stored as 0. The phone and token fields become null in
                // the same case.
                PreferenceStorage.userId = result?.id ?: 0
                view?.onLoginResult(true)
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
                view?.onLoginResult(false)
            }
        }))
    }

    override fun onDestroy() {

    }
}
