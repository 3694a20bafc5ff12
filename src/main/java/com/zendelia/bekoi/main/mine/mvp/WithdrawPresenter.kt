/*
 * Turns each withdraw-page action into one request through NetworkManager.urlServer, registered
 * with addSubscription. Each answer goes to the attached view through view?, so an answer that
 * arrives with no view attached is dropped. Failures show the server's message as a toast, except
 * in loadConfig, which stays silent. bindAccount chains into loadBindInfo, so the page sees a new
 * account only through showBindInfo.
 */
package com.zendelia.bekoi.main.mine.mvp

import app.network.NetworkManager
import com.zendelia.bekoi.main.mine.bean.BindInfoBean
import com.zendelia.bekoi.main.mine.bean.WithdrawBean
import com.zendelia.bekoi.main.mine.bean.WithdrawDetailBena
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

class WithdrawPresenter : WithdrawContract.Presenter() {

    override fun loadWithdrawInfo() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.withdrawInfo(), object : MySingleObserver<WithdrawBean?>() {
            override fun onSuccessResult(data: WithdrawBean?) {
                view?.showWithdraw(data)
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
                // A failure still calls showWithdraw, with null, so the view hears back either
                // way.
                view?.showWithdraw(null)
            }
        }))
    }

    override fun loadBindInfo() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.bindInfo(), object : MySingleObserver<BindInfoBean?>() {
            override fun onSuccessResult(data: BindInfoBean?) {
                view?.showBindInfo(data)
            }

            override fun onFailed(code: Int, message: String?) {
                // On failure showBindInfo is not called, so the page keeps what it showed before.
                showToast(message)
            }
        }))
    }

    override fun loadConfig() {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.operatingPosition("withdraw"), object : MySingleObserver<OperatorBean>() {
            override fun onSuccessResult(data: OperatorBean?) {
                view?.showOperators(data)
            }

            // A failed request leaves the operator slots unchanged and shows nothing to the user.
            override fun onFailed(code: Int, message: String?) {
            }
        }))
    }

    override fun submitWithdraw(amount: String, mode: Int, type: Int) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.submitWithdraw(amount, mode, type), object : MySingleObserver<WithdrawDetailBena?>() {
            override fun onSuccessResult(data: WithdrawDetailBena?) {
                view?.showWithdrawDetail(data)
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
                // The view hears of a failed withdrawal only through onWithdrawFailed;
                // showWithdrawDetail runs only on success.
                view?.onWithdrawFailed()
            }
        }))
    }

    override fun checkCodeSeat(codeSeatNum: String, channelCode: String, scene: Int, success: (Boolean) -> Unit) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.viewSceneAd(codeSeatNum, channelCode, scene), object : MySingleObserver<Boolean?>() {
            override fun onSuccessResult(data: Boolean?) {
                // A null answer counts as false, so success(true) needs an explicit true from the
                // server. A failed request also ends in success(false), so the caller always gets
                // a plain Boolean.
                success(data == true)
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
                success(false)
            }
        }))
    }

    /** A new account shows on the page once the server has stored it. */
    override fun bindAccount(account: String, name: String) {
        addSubscription(NetworkManager.subscribeObservable(NetworkManager.urlServer.bindAccount(account, name), object : MySingleObserver<String?>() {
            override fun onSuccessResult(data: String?) {
                // The answer's body is ignored; the account is reread from the server instead.
                loadBindInfo()
            }

            override fun onFailed(code: Int, message: String?) {
                showToast(message)
            }
        }))
    }

    override fun onDestroy() {
    }
}
