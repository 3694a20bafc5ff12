/*
 * Receives JPush callbacks and turns opened notifications into app navigation. A notification with
 * the fixed id 2000001 is counted as shown or clicked with an openType read from its extras, and
 * opening it launches RewardVideoActivity. Any other opened notification starts MainActivity with
 * jumpData and the push id, title and content as extras. handleNotificationIntent pulls the same
 * fields out of an intent's payload, and both paths record the message in PushStore through
 * storeNotification. The remaining callbacks only call the base and log.
 */
package com.zendelia.bekoi.jpush

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.receiver.activity.RewardVideoActivity
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import lib.app.module.launch.OutsideLauncher
import lib.app.module.push.PushStore
import lib.util.core.tools.LogUtils
import org.json.JSONException
import org.json.JSONObject

class KoiReceiver : JPushMessageReceiver() {

    /**
     * Companion members need no receiver instance, so handleNotificationIntent can be called
     * directly on KoiReceiver.
     */
    companion object {
        private const val TAG = "PushMessageReceiver"
        private const val MSG_ID_KEY = "msg_id" // 极光推送消息id
        private const val ROM_TYPE_KEY = "rom_type" // 系统类型
        private const val TITLE_KEY = "n_title" // 标题
        private const val CONTENT_KEY = "n_content" // 正文
        private const val EXTRAS_KEY = "n_extras" // JSON对象
        private const val JMESSAGE_EXTRA = "JMessageExtra" // JSON格式的数据

        /**
         * Copies a push into PushStore, storing the id 2000000 as "0" and any other id unchanged.
         * pushType becomes 1, with pushTypeKey saved, only when the extras JSON holds a non-empty
         * pushTypeKey string. For example, {"pushTypeKey":""} gives 2, and extras that are not
         * JSON or lack the key make getString throw, which also gives 2 and leaves the earlier
         * pushTypeKey in place.
         */
        private fun storeNotification(msgId: String, title: String, content: String, notificationExtras: String) {
            if (msgId == 2000000.toString()) {
                PushStore.msgId = "0"
            } else {
                PushStore.msgId = msgId
            }
            try {
                val pushTypeKey = JSONObject(notificationExtras).getString("pushTypeKey")
                if (pushTypeKey.isNullOrEmpty()) {
                    PushStore.pushType = 2
                } else {
                    PushStore.pushTypeKey = pushTypeKey
                    PushStore.pushType = 1
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // 没有解析到数据，按默认走
                PushStore.pushType = 2
            }
            PushStore.title = title
            PushStore.content = content
            LogUtils.logInfo(
                "LocalPushManager",
                "msgId:${PushStore.msgId}\ntitle:${PushStore.title}\ncontent:${PushStore.content}\nnotificationExtras:${notificationExtras}\ntype:${PushStore.type}\npushType:${PushStore.pushType}"
            )
        }

        /**
         * Takes the payload from the intent's data URI text and falls back to the JMessageExtra
         * string extra when the URI is absent or empty. With neither it returns and leaves the
         * intent unchanged. Otherwise it writes jumpData and the push fields back into the same
         * intent, stores them and reports the open to JPush.
         */
        fun handleNotificationIntent(context: Context, intent: Intent) {
            LogUtils.logDebug(TAG, "用户点击打开了通知")
            val uri = intent.data
            var jsonDataStr = uri?.toString()
            val data = if (jsonDataStr.isNullOrEmpty()) {
                intent.extras?.getString(JMESSAGE_EXTRA)
            } else jsonDataStr
            LogUtils.logDebug(TAG, "intentData content is $uri")
            LogUtils.logDebug(TAG, "intentExtras content is ${intent.extras}")
            LogUtils.logDebug(TAG, "data content is $data")
            if (data.isNullOrEmpty()) {
                return
            }
            try {
                JSONObject(data).let {
                    val msgId = it.optString(MSG_ID_KEY)
                    // optInt gives 0 when rom_type is missing, and toByte keeps only the low 8
                    // bits, so 300 becomes 44.
                    val romType = it.optInt(ROM_TYPE_KEY).toByte()
                    val title = it.optString(TITLE_KEY)
                    val content = it.optString(CONTENT_KEY)
                    // getJSONObject and getString throw when n_extras or jumpData is missing, so
                    // such a payload reaches the catch before any extra is put, stored or
                    // reported.
                    val extras = it.getJSONObject(EXTRAS_KEY).getString("jumpData")
                    intent.putExtra("jumpData", extras)
                    intent.putExtra("pushId", msgId)
                    intent.putExtra("pushTitle", title)
                    intent.putExtra("pushContent", content)
                    // The string passed as extras here is the jumpData value, so storeNotification
                    // looks for pushTypeKey inside jumpData.
                    storeNotification(msgId, title, content, extras)
                    JPushInterface.reportNotificationOpened(context.applicationContext, msgId, romType)
                }
            } catch (e: JSONException) {
                LogUtils.logDebug(TAG, "parse notification error")
            }
        }
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage)
        LogUtils.logInfo(TAG, "jPushMessage:$jPushMessage")
    }

    override fun onConnected(context: Context?, b: Boolean) {
        super.onConnected(context, b)
        LogUtils.logInfo(TAG, "onConnected")
    }

    override fun onMessage(context: Context?, customMessage: CustomMessage) {
        super.onMessage(context, customMessage)
        LogUtils.logInfo(TAG, "customMessage:$customMessage")
    }

    override fun onNotifyMessageArrived(context: Context?, notificationMessage: NotificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage)
        LogUtils.logInfo(TAG, "notificationMessage:$notificationMessage")
        // Only the 2000001 message is counted here, as realShow, and only while the app's
        // notifications are enabled.
        if (notificationMessage.msgId == 2000001.toString() && context != null) {
            val isNotificationEnable = NotificationManagerCompat.from(context).areNotificationsEnabled()
            if (isNotificationEnable){
                var openType = 1
                try {
                    // openType stays at 1 when the extras are null, are not JSON or lack an int
                    // openType; null becomes "", which JSONObject rejects.
                    openType = JSONObject(notificationMessage.notificationExtras ?: "").getInt("openType")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ClickRecordUtil.countPointOutSideBack("realShow", openType)
            }
        }

    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage) {
        // This message skips the base handler and the MainActivity route. It is counted as a click
        // with the same openType rule and then opens RewardVideoActivity, and a null context
        // returns after the count.
        if (message.msgId == 2000001.toString()) {
            var openType = 1
            try {
                openType = JSONObject(message.notificationExtras ?: "").getInt("openType")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ClickRecordUtil.countPointOutSideBack("click", openType)
            OutsideLauncher.launch(context ?: return, RewardVideoActivity.createIntent(context, openType))
            return
        }

        super.onNotifyMessageOpened(context, message)
        LogUtils.logInfo(TAG, "onNotifyMessageOpened")
        LogUtils.logInfo(TAG, "message: ${message.notificationExtras}")
        if (context != null) {
            val intent = Intent(context, MainActivity::class.java)
            try {
                // When the extras are not JSON or lack jumpData, the exception is caught and the
                // intent goes out without jumpData but with the other push extras.
                intent.putExtra("jumpData", JSONObject(message.notificationExtras).getString("jumpData"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            intent.putExtra("pushId", message.msgId)
            intent.putExtra("pushTitle", message.notificationTitle)
            intent.putExtra("pushContent", message.notificationContent)
            // NEW_TASK is required to start an activity from a receiver's non-activity context,
            // and CLEAR_TOP clears any activities above an existing MainActivity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            // PushStore is filled before startActivity is called.
            storeNotification(
                message.msgId,
                message.notificationTitle,
                message.notificationContent,
                message.notificationExtras
            )
            context.startActivity(intent)
        }
    }

    override fun onRegister(context: Context?, s: String) {
        super.onRegister(context, s)
        LogUtils.logInfo(TAG, "onRegister$s")
    }
}
