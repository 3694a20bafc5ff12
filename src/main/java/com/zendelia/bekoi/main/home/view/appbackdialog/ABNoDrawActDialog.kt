/*
 * Shows a dialog that the back key cannot close, with a yen price, a submit image whose artwork
 * and target depend on isLogin, and a cancel row made visible three seconds after initView. Each
 * show, confirm and cancel event is recorded with code 9 when isLogin is true and 8 otherwise.
 * Cancel never dismisses the dialog itself; closing it is left to cancelClick.
 */
package com.zendelia.bekoi.main.home.view.appbackdialog

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.MainActivity
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.advertising.view.InfoFlowAdvertView
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R

class ABNoDrawActDialog( private val price: String = "", private var isLogin: Boolean = false,private val infoFlowAdvertView: InfoFlowAdvertView? = null, private var cancelClick :(BaseDialogFragment)-> Unit =  { } ): BaseDialogFragment() {
    override fun getLayoutResource(): Int {
        return R.layout.dialog_ab_nodraw_act
    }

    override fun initView(view: View) {
        // 设置屏蔽返回键
        setBackNotDismiss(true)
        view?.findViewById<TextView>(R.id.tv_dab_price)?.let {
            // Prefixes the price with a yen sign at font size 29 in dp, and create() writes the
            // span into the TextView, so an empty price shows only the sign.
            var spann = SpanUtils.with(it).append("\u00A5").setFontSize(29, true).append("${price}");
            spann.create()
        }
        // Dismisses and records the click before navigating; if context is already null, the
        // listener returns without starting any activity.
        view?.findViewById<ImageView>(R.id.iv_dall_submit)?.setOnNotMultiClickListener {
            dismiss()
            ClickRecordUtil.pointFunctionPopup(if(isLogin) 9 else 8,"popupConfirm")
            if (!isLogin)
            //跳转到登录页面
            LoginActivity.start(context ?: return@setOnNotMultiClickListener )
            else
            // 跳转首页
            MainActivity.start(context?:return@setOnNotMultiClickListener ,0)
        }
        view?.findViewById<LinearLayout>(R.id.ll_dab_cancle)?.setOnNotMultiClickListener {
            // Unlike submit, this does not call dismiss(), so the dialog stays open unless
            // cancelClick closes it.
            cancelClick(this)
            ClickRecordUtil.pointFunctionPopup(if(isLogin) 9 else 8,"popupCancel")


        }
        if (isLogin){
            view?.findViewById<ImageView>(R.id.iv_dab_tip)?.visibility =   View.VISIBLE
            view?.findViewById<ImageView>(R.id.iv_dall_submit)?.setImageResource(R.mipmap.ic_ab_nodraw_act_submit)
        }else{
            view?.findViewById<ImageView>(R.id.iv_dab_tip)?.visibility =   View.GONE
            view?.findViewById<ImageView>(R.id.iv_dall_submit)?.setImageResource(R.mipmap.ic_ab_nologin_submit)

        }
        // If an advert view was passed in, it is placed in the FrameLayout and tied to this
        // fragment's lifecycle.
        infoFlowAdvertView?.addParentView(view?.findViewById<FrameLayout>(R.id.fl__activity),lifecycle)

        ClickRecordUtil.pointFunctionPopup(if(isLogin) 9 else 8,"popupShow")
        //三秒后弹出
        view?.findViewById<LinearLayout>(R.id.ll_dab_cancle)?.let { outTime ->
            outTime.postDelayed({ outTime.visibility = View.VISIBLE},3000)
        }
    }


}
