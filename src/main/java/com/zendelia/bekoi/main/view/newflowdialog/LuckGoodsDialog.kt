/*
 * Shows a dialog for one recommended goods item, where the user can swap in another
 * recommendation, claim the item or close the dialog. initView binds the item, wires the three
 * buttons and registers on EventBus. When logged in, the claim button opens the goods details page
 * directly. Otherwise it starts WeChat authorization; the code comes back as an EventBus message
 * of type 2 and is exchanged for a token in loginByWechatCode, which then opens the details page.
 * The current item lives in recommendGood: the change button replaces it, and the claim and close
 * buttons read it.
 */
package com.zendelia.bekoi.main.view.newflowdialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.imageview.ShapeableImageView
import com.umeng.socialize.UMShareAPI
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.bean.TokenBean
import com.zendelia.bekoi.main.BaseScreenDialogFragment
import com.zendelia.bekoi.main.home.HomeFragment
import com.zendelia.bekoi.main.home.activity.CommodityDetailsActivity
import com.zendelia.bekoi.main.home.bean.RecommendGoodBean
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.bekoi.view.LoadingWindow
import com.zendelia.bekoi.view.ProtocolCheckboxView
import com.zendelia.rrsjl.R
import app.module.main.home.commodity.CommodityPresenter
import app.image.glide.ImageLoader
import app.network.NetworkManager
import com.zendelia.base.event.EventMessage
import app.module.main.wechat.WechatHelper
import com.binaryfork.spanny.Spanny
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fm.openinstall.OpenInstall
import com.orhanobut.logger.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The no-argument constructor at the end lets the fragment be recreated without a bean, so every
 * member must tolerate an empty RecommendGoodBean.
 */
class LuckGoodsDialog(bean: RecommendGoodBean) : BaseScreenDialogFragment() {

    /**
     * The item currently on screen. The change button replaces it, and openGoodsDetails and
     * closeEvent read it, so they act on the latest recommendation rather than the constructor
     * argument.
     */
    private var recommendGood: RecommendGoodBean = bean
    private  var presenter: CommodityPresenter ?= null
    /**
     * Called once from the close button with the item shown at that moment, which may differ from
     * the constructor bean after a change.
     */
    var  closeEvent: ((RecommendGoodBean) ->Unit) ?= null

    companion object {
        /**
         * Public and static, so it outlives any single dialog. Every button click sets it to true,
         * and only a close with the time checkbox ticked resets it to false.
         */
        var isShowingDialog = false
    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodsInfo(bean: RecommendGoodBean) {
        // Getting the colour needs a context, so the lucky line is skipped when the fragment is
        // detached. The value is truncated, not rounded: "12.8" becomes 12, and a null becomes 0.
        this@LuckGoodsDialog.context?.let {
            requireView().findViewById<TextView>(R.id.dialog_luckgoods_lucky)?.text = Spanny("幸运值：")
                .append((bean.luckyNumber ?: "0").toDouble().toInt().toString(),
                    RelativeSizeSpan(1.28f),
                    ForegroundColorSpan(ContextCompat.getColor(it, R.color.color_FF3332)))
        }
        ImageLoader.load(requireView().findViewById<ShapeableImageView>(R.id.dialog_luckgoods_img), bean.goodsImgUrl)
        // The sale price is always shown as 1, whatever the bean holds; only the struck-through
        // original price comes from goodsPrice.
        requireView().findViewById<TextView>(R.id.dialog_luckgoods_price)?.text = Spanny("¥")
            .append("1", RelativeSizeSpan(1.28f))
        // Picks a whole number from 15 to 25 and divides by ten, giving 1.5 to 2.5 in steps of
        // 0.1. For example, 17 becomes 1.7. A new value is drawn on every rebind.
        val v =(15..25).random()/10F
        requireView().findViewById<TextView>(R.id.dialog_luckgoods_participants)?.text = "累计${v}万人参与抢购"
        requireView().findViewById<TextView>(R.id.dialog_luckgoods_original_price)?.text = "¥"+bean.goodsPrice
        // Strike-through is added to the paint's flags, so the text keeps its anti-aliasing.
        requireView().findViewById<TextView>(R.id.dialog_luckgoods_original_price)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }
        requireView().findViewById<TextView>(R.id.dialog_luckgoods_title)?.text = bean.goodsTitle
    }

    /**
     * Unregistering here pairs with the register call at the end of initView, so no more login
     * events reach a closed dialog.
     */
    override fun dialogDismiss() {
        super.dialogDismiss()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        // The presenter is created here rather than at construction, so it exists only once a view
        // has been built.
        presenter = CommodityPresenter()
        bindGoodsInfo(recommendGood)
        /**推荐查看下一个*/
        requireView().findViewById<TextView>(R.id.dialog_luckgoods_change)?.setOnNotMultiClickListener {
            isShowingDialog=true
            ClickRecordUtil.newLoginPoint("changeGoodsButton")
            ClickRecordUtil.countPointNotLoginActivation("recommendChange")
            // Sends the current item's index so the server can return a different item. A null
            // reply keeps the current item unchanged.
            presenter?.fetchRecommendGood(recommendGood.index.toString()){
                it?.let {
                    recommendGood = it
                    // A reply that comes after the dialog closed has no view left to show it in.
                    if (this@LuckGoodsDialog.view != null) bindGoodsInfo(it)
                }
                Log.e("getRecommendGoodInfo", GsonUtils.toJson(it))
            }
        }
        /**参与抽奖*/
        requireView().findViewById<TextView>(R.id.dialog_luckgoods_buy)?.setOnNotMultiClickListener {
            isShowingDialog=true
            ClickRecordUtil.newLoginPoint("lotteryButton")
            ClickRecordUtil.countPointNotLoginActivation("recommendConfirm")
            if(PreferenceStorage.isLogin ){
                openGoodsDetails()
            }else{
                // If the protocol box is not ticked, or the view is missing, the click only
                // records points and does nothing else.
                if(requireView().findViewById<ProtocolCheckboxView>(R.id.protocol_checkbox_view)?.protocolIsChecked==true){
                    loginWithWechatSdk()
                }
            }
        }

        /**关闭*/
        requireView().findViewById<ImageView>(R.id.dialog_luckgoods_close)?.setOnNotMultiClickListener {
            isShowingDialog=true
            ClickRecordUtil.newLoginPoint("luckyGoodsBulletClose")
            ClickRecordUtil.countPointNotLoginActivation("recommendClose")
            // Dismissal is deferred 500 ms, even if the user has left the app by then. The checkbox
            // read and closeEvent below run immediately, while the view still exists.
            it.postDelayed({
                dismissAllowingStateLoss()
            },500)
            Log.e("getRecommendGoodInfo",requireView().findViewById<CheckBox>(R.id.time_check_box).isChecked.toString())
            // Ticking the time box stores the close time in preferences and clears
            // isShowingDialog.
            if(requireView().findViewById<CheckBox>(R.id.time_check_box)?.isChecked==true){
                isShowingDialog=false
                PreferenceStorage.showRecommendDialogTime= System.currentTimeMillis()
            }
            // Invoked with recommendGood as it is when the click happens, before the delayed
            // dismissal runs.
            closeEvent?.let {
                closeEvent?.invoke(recommendGood)
            }
        }

        // The close button is made visible only 3000 ms after the view is set up.
        requireView().findViewById<ImageView>(R.id.dialog_luckgoods_close)?.postDelayed( DelayedVisibleRunnable(requireView().findViewById<ImageView>(R.id.dialog_luckgoods_close)), 3000)

        requireView().findViewById<ImageView>(R.id.dialog_luckgoods_hand)?.let {
            ImageLoader.load(it, R.mipmap.icon_yellow_hand)
        }

        // A logged-in user sees the time checkbox and no protocol box. A logged-out user sees the
        // opposite, and the protocol box is initialised here before use.
        if (PreferenceStorage.isLogin ){
            requireView().findViewById<TextView>(R.id.dialog_luckgoods_buy)?.text ="免费抢购"
            requireView().findViewById<ConstraintLayout>(R.id.time_check_layout)?.visibility = View.VISIBLE
            requireView().findViewById<ProtocolCheckboxView>(R.id.protocol_checkbox_view)?.visibility = View.GONE
        }else{
            requireView().findViewById<TextView>(R.id.dialog_luckgoods_buy)?.text ="登录免费抢"
            requireView().findViewById<ConstraintLayout>(R.id.time_check_layout)?.visibility = View.INVISIBLE
            requireView().findViewById<ProtocolCheckboxView>(R.id.protocol_checkbox_view)?.visibility = View.VISIBLE
            requireView().findViewById<ProtocolCheckboxView>(R.id.protocol_checkbox_view)?.initProtocol()
        }

        // Registration is done last, after the view is wired, so login events arriving later find
        // the buttons and the presenter ready.
        EventBus.getDefault().register(this)
    }


    /**进入商品详情*/
    private fun openGoodsDetails(){
        context?.let {
            // If goodsId is null, no details page opens, but the dialog is still dismissed below.
            recommendGood.goodsId?.toLong()?.let { id ->
                CommodityDetailsActivity.start(it, id, 0L)
            }
        }
        dismiss()
    }
    /**微信登录*///开始微信授权
    private fun loginWithWechatSdk() {
        if (WechatHelper.isInstalled()) {
            WechatHelper.login()
            // This flag is cleared again in loginByWechatCode's onFinish, once the token request
            // ends.
            HomeFragment.isWechatLogin = true
        } else {
            showToast(getString(R.string.wechat_not_install))
        }
    }


    override fun getLayoutResource(): Int {
        return R.layout.dialog_luckgoods
    }

    /**
     * Passes activity results on to the Umeng share SDK so it can complete its own flows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data)
    }
    /**
     * The two preference flags are cleared on every dismissal, whichever button or path closed the
     * dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        PreferenceStorage.atOpenDrawTime = false
        PreferenceStorage.showOpenDrawDialog=false
        super.onDismiss(dialog)
    }

    /**
     * Both show points are recorded before the dialog is actually shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        ClickRecordUtil.newLoginPoint("luckyGoodsBulletShow")
        ClickRecordUtil.countPointNotLoginActivation("recommendShow")
        super.show(manager, tag)
    }

    @Subscribe
    fun onEventMessage(event: EventMessage) {
        when (event.type) {
            //授权成功回调
            2 -> {
                // The authorization code arrives as event.data and is turned into a string before
                // being exchanged for a token.
                val code = event.data.toString()
                Logger.e(code)
                loginByWechatCode(code)
            }
            // Type 15 only forwards its data to click recording. Other event types are ignored.
            15->{
                ClickRecordUtil.dialogLoginStatusPoint(event.data)
            }
        }
    }

    /**
     * 根据微信code获取服务端token反登录
     */
    private fun loginByWechatCode(wxCode: String) {
        // The context is captured before the request starts, so the callbacks below can still
        // reach the activity even if the fragment detaches meanwhile.
        val context = this.context
        val loadingWindow = LoadingWindow()
        // The loading window is shown from the child fragment manager and closed in onFinish,
        // which runs after either outcome.
        loadingWindow.show(this@LuckGoodsDialog.childFragmentManager, "")
        val disposable = NetworkManager.subscribeObservable(
            NetworkManager.getUrlServer().wxLogin(mapOf("code" to wxCode)),
            object : MySingleObserver<TokenBean?>() {
                override fun onSuccessResult(bean: TokenBean?) {
                    // Only the first successful login of a new user sets userFirstLogin, because
                    // isNewUser is cleared at the same time.
                    if(PreferenceStorage.isNewUser){
                        PreferenceStorage.userFirstLogin=true
                        PreferenceStorage.isNewUser=false
                    }
                    PreferenceStorage.loginUserFirstOpenApp=System.currentTimeMillis()
                    PreferenceStorage.accessToken = bean?.token
                    PreferenceStorage.refreshToken = bean?.refreshToken
                    PreferenceStorage.mobilePhone = bean?.user?.phone
                    // A missing user or id is stored as 0, not left unset.
                    PreferenceStorage.userId = bean?.user?.id ?: 0
                    ClickRecordUtil.newLoginPoint("wxLoginSucc")
                    OpenInstall.reportRegister()
                    // The login state is pushed to the hosting activity only when it is a
                    // BaseActivity, before the details page opens and this dialog dismisses.
                    if (context is BaseActivity) {
                        context.updateLoginState(4)
                    }
                    openGoodsDetails()
                }
                override fun onFailed(code: Int, message: String?) {
                    LogUtils.e(message)
                }
                override fun onFinish() {
                    super.onFinish()
                    loadingWindow.dismiss()
                    HomeFragment.isWechatLogin = false
                }
            })
        // The request is tied to the activity's disposables only for a BaseActivity host.
        // Otherwise nothing here keeps a reference to it.
        if (context is BaseActivity) {
            context.addDisposable(disposable)
        }
    }

    /**
     * Lets the system recreate the dialog with no arguments: it then shows an empty goods.
     */
    constructor() : this(RecommendGoodBean())
}
