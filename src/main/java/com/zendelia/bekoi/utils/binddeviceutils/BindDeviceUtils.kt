/*
 * Binds the device to an install channel in stages: bindDevice starts an OAID lookup and a
 * two-second fallback thread, whichever finishes first calls getOpenInstall once, and its callback
 * stores the OpenInstall channel and parameters before screenBind asks the server for a channel
 * code and device id. PreferenceStorage holds all shared state, and the OpenInstall and OAID
 * values are written only while still empty, so the first values stored are kept.
 */
package com.zendelia.bekoi.utils.binddeviceutils

import android.util.Log
import app.config.Config
import app.network.NetworkManager
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.MiitHelper
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.fm.openinstall.OpenInstall
import com.fm.openinstall.listener.AppInstallAdapter
import java.util.concurrent.atomic.AtomicBoolean

class BindDeviceUtils {

    fun bindDevice() {
        // The timer thread and the OAID callback share this flag, and compareAndSet lets exactly
        // one of them start the install query.
        val isBackOaid = AtomicBoolean(false)

        /**
         * Whichever comes first, the OAID callback or this 2-second fallback,
         * queries the install data once.
         */
        Thread {
            Thread.sleep(2000)
            if (isBackOaid.compareAndSet(false, true)) {
                getOpenInstall()
            }
        }.start()

        MiitHelper(object : MiitHelper.AppIdsUpdater {
            override fun OnIdsAvalid(_oaid: String) {
                // The OAID is still saved when the timer has already started the query, but only
                // if none was stored before.
                if (PreferenceStorage.oaid.isNullOrEmpty()) {
                    PreferenceStorage.oaid = _oaid
                }
                if (isBackOaid.compareAndSet(false, true)) {
                    getOpenInstall()
                }
            }
        }).getDeviceIds(Config.context)
    }

    private fun getOpenInstall() {
        OpenInstall.getInstall(object : AppInstallAdapter() {
            override fun onInstall(appData: com.fm.openinstall.model.AppData) {
                Log.d("OpenInstall","getInstall : installData = $appData")
                val channelCode = appData.channel
                // A null data field becomes an empty string, so channelParamas stays empty and a
                // later run can fill it.
                val bindData = appData.data ?: ""
                if (PreferenceStorage.channelCodeOpenInstall.isNullOrEmpty()) {
                    PreferenceStorage.channelCodeOpenInstall = channelCode
                }
                if (PreferenceStorage.channelParamas.isNullOrEmpty()) {
                    PreferenceStorage.channelParamas = bindData
                }
                screenBind()
            }
        })

    }

    private fun screenBind() {
        // Once a server channel code is stored, no further bind request is sent.
        if (!PreferenceStorage.channelCode.isNullOrEmpty()) {
            return
        }
        NetworkManager.subscribeObservable(NetworkManager.getUrlServer().screenBind(), object :
            MySingleObserver<BindDevice>() {
            override fun onSuccessResult(result: BindDevice?) {
                val channelCode = result?.channelCode
                val deviceId = result?.deviceId
                // Both values must be present, so a partial result stores nothing.
                if (channelCode.isNullOrEmpty() || deviceId.isNullOrEmpty()) {
                    return
                }
                PreferenceStorage.channelCode = channelCode
                PreferenceStorage.deviceId = deviceId
            }

            override fun onFailed(errorCode: Int, msg: String?) {
            }

        })
    }
}
