/*
 * Fills the address form from the AddressBean that start() puts in the intent, or leaves it blank
 * when none is given. Tapping save posts every field to the addAddress endpoint, and the result
 * comes back through the observer. On success the activity closes with RESULT_OK. On failure it
 * stays open with the user's input kept and shows the server message. The bean's id goes into the
 * request, so the same call covers a new address (null id) and an edited one.
 */
package com.zendelia.bekoi.main.pelnovel.activity

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.network.NetworkManager
import com.zendelia.base.BaseActivity
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.pelnovel.bean.AddressBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.getRequestBody
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

/** Adds a shipping address, or edits the one it is given; answers RESULT_OK once it is saved. */
class AddAddressActivity : BaseActivity() {

    companion object {
        /**
         * The extra key that start() writes and the lazy address reads, so both sides must use
         * this one constant.
         */
        private const val ADDRESS = "address"

        /** Opened for request code 100, on which the address list reloads. */
        fun start(activity: Activity, address: AddressBean?) {
            // A null address still puts the extra, so the form opens empty and save later sends a
            // null id.
            activity.startActivityForResult(Intent(activity, AddAddressActivity::class.java).putExtra(ADDRESS, address), 100)
        }
    }

    /**
     * Lazy, so the intent is read only when it is first needed; a missing extra or one that is not
     * an AddressBean gives null, which means a new address.
     */
    private val address by lazy { intent.getSerializableExtra(ADDRESS) as? AddressBean }

    override fun getLayoutId() = R.layout.activity_add_address

    /**
     * Looks the field up again on each call instead of keeping a reference to it.
     */
    private fun field(id: Int) = findViewById<EditText>(id)

    override fun initView() {
        findViewById<TitleBarView>(R.id.title_bar)?.setLeftClick { finish() }
        address?.let {
            field(R.id.et_user_name).setText(it.userName)
            field(R.id.et_phone).setText(it.phone)
            field(R.id.et_region).setText(it.region)
            field(R.id.et_address).setText(it.address)
            // Only the value 1 checks the box; any other value leaves it unchecked.
            findViewById<CheckBox>(R.id.cb_default).isChecked = it.isDefault == 1
        }
        findViewById<TextView>(R.id.tv_save)?.setOnNotMultiClickListener { save() }
    }

    private fun save() {
        // The texts are sent as typed, with no trimming or checks here, and isDefault is sent as 1
        // or 0, the same convention the bean uses.
        val body = hashMapOf("id" to address?.id,
            "userName" to field(R.id.et_user_name).text.toString(),
            "phone" to field(R.id.et_phone).text.toString(),
            "region" to field(R.id.et_region).text.toString(),
            "address" to field(R.id.et_address).text.toString(),
            "isDefault" to if (findViewById<CheckBox>(R.id.cb_default).isChecked) 1 else 0)
        // The map is turned into a request body and subscribed through NetworkManager; the result
        // arrives in the observer below.
        addDisposable(NetworkManager.subscribeObservable(NetworkManager.urlServer.addAddress(getRequestBody(body)),
            object : MySingleObserver<String>() {
                override fun onSuccessResult(data: String?) {
                    // The result is set before finish() so that the caller sees it together with
                    // its request code.
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onFailed(code: Int, message: String?) = showToast(message)
            }))
    }
}
