/*
 * Helpers for an Android app that turn JSON navigation descriptors into tab fragments or activity
 * launches, choose an ad loader from a numeric adId, format counts with 万/亿 units, and convert
 * view sizes and positions. Each descriptor holds an "address" class name and an optional
 * "paramsData" object. Each paramsData key ends in a type letter, and setIntent decodes it into an
 * Intent extra or a Bundle entry for both getFragment and linkJumpActivity. Interstitial ads load
 * in two steps: a server call returns a CodeSeat, which is wrapped in a TablePlaqueBean and passed
 * to the private loadTablePlaqueAd, where adId picks the provider. Count formatting sends Int,
 * Float and String through Double.aboutTenThousand, which relies on mathRound.
 */
package com.zendelia.bekoi.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.ToastUtils
import com.umeng.umcrash.UMCrash
import com.zendelia.base.BaseActivity
import com.zendelia.base.BaseFragment
import com.zendelia.bekoi.bean.BottomBean
import com.zendelia.bekoi.main.berserk.BerserkSubFragment
import com.zendelia.bekoi.main.draw.DrawFragment
import com.zendelia.bekoi.main.home.HomeFragment
import com.zendelia.bekoi.main.login.LoginActivity
import com.zendelia.bekoi.main.mine.MineFragment
import com.zendelia.bekoi.main.savemoney.SaveMoneyFragment
import com.zendelia.bekoi.main.square.SquareFragment
import com.zendelia.bekoi.main.web.WebFragment
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.advertising.BaseAdManager
import com.zendelia.bekoi.utils.advertising.CodeSeat
import com.zendelia.bekoi.utils.advertising.GDTAdManager
import com.zendelia.bekoi.utils.advertising.KSAdManager
import com.zendelia.bekoi.utils.advertising.LoadAdBean
import com.zendelia.bekoi.utils.advertising.TTAdManager
import com.zendelia.bekoi.utils.advertising.TopOnAdManager
import com.zendelia.bekoi.utils.advertising.tableplaque.GDTTablePlaqueAd
import com.zendelia.bekoi.utils.advertising.tableplaque.KSTablePlaqueAd
import com.zendelia.bekoi.utils.advertising.tableplaque.TTTablePlaqueAdOld
import com.zendelia.bekoi.utils.advertising.tableplaque.TablePlaqueBean
import com.zendelia.bekoi.utils.advertising.tableplaque.TopOnTablePlaqueAd
import com.zendelia.bekoi.utils.ext.getUrlServer
import com.zendelia.bekoi.utils.ext.showToast
import com.zendelia.rrsjl.R

import lib.ad.sdk.api.AdSdkConfig
import app.config.Config
import lib.app.base.widget.dialog.ConfirmDialog
import app.network.NetworkManager

import org.json.JSONObject

import java.text.DecimalFormat

/**
 * The part before the first "_" becomes the stored key and the part after the last "_" picks the
 * type, so "type_I" is stored as Int "type" and "a_b_S" as String "a". A key with no "_" goes to
 * the string branch under its full name. Either target may be null; only the non-null one is
 * written. A JSON type error is caught here, so only this key is lost and the caller's loop goes
 * on with the rest.
 */
private fun setIntent(intent: Intent?, bundle: Bundle?, key: String, paramsData: JSONObject) {
    try {
        val split = key.split("_")
        val realKey = split.first()
        // key 末尾的类型标记：S、L、I、D、B，其余按字符串处理
        when(split.lastOrNull()){
            "S" -> {
                val value = paramsData.getString(key)
                intent?.putExtra(realKey, value)
                bundle?.putString(realKey, value)
            }
            "L" -> {
                val value = paramsData.getLong(key)
                intent?.putExtra(realKey, value)
                bundle?.putLong(realKey, value)
            }
            "I" -> {
                val value = paramsData.getInt(key)
                intent?.putExtra(realKey, value)
                bundle?.putInt(realKey, value)
            }
            "D" -> {
                val value = paramsData.getDouble(key)
                intent?.putExtra(realKey, value)
                bundle?.putDouble(realKey, value)
            }
            "B" -> {
                val value = paramsData.getBoolean(key)
                intent?.putExtra(realKey, value)
                bundle?.putBoolean(realKey, value)
            }
            else -> {
                val value = paramsData.getString(key)
                intent?.putExtra(realKey, value)
                bundle?.putString(realKey, value)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**获取 tab上的 fragment*/
fun getFragment(data: String?): BottomBean? {
    // Only null input returns null. Any other string yields a BottomBean, even when parsing fails
    // or the address matches no class, and then its icons and fragment stay unset.
    if (data != null) {
        val item = BottomBean()
        try {
            val jsonObject = JSONObject(data)
            // A missing "address" throws here and lands in the outer catch, giving an empty
            // BottomBean.
            val address = jsonObject.getString("address")

            var fragment: BaseFragment? = null

            // Addresses are compared to full class names. SaveMoneyFragment, WebFragment and
            // BerserkSubFragment share the same tab icons.
            when {
                address == HomeFragment::class.java.name -> {
                    item.selectIcon = R.mipmap.ic_main_tabbar_home_selected
                    item.unSelectIcon = R.mipmap.ic_main_tabbar_home_unselected
                    fragment = HomeFragment()
                }
                address == SquareFragment::class.java.name -> {
                    item.selectIcon = R.mipmap.ic_main_square_select
                    item.unSelectIcon = R.mipmap.ic_main_square_unselect
                    fragment = SquareFragment()
                }
                address == DrawFragment::class.java.name -> {
                    item.selectIcon = R.mipmap.ic_draw_tab_selected
                    item.unSelectIcon = R.mipmap.ic_draw_tab_unselected
                    fragment = DrawFragment()
                }
                address == MineFragment::class.java.name -> {
                    item.selectIcon = R.mipmap.ic_main_tabbar_mine_selected
                    item.unSelectIcon = R.mipmap.ic_main_tabbar_mine_unselected
                    fragment = MineFragment()
                }
                address == SaveMoneyFragment::class.java.name -> {
                    item.selectIcon = R.mipmap.ic_main_buy_select
                    item.unSelectIcon = R.mipmap.ic_main_buy_unselect
                    fragment = SaveMoneyFragment()
                }
                address == WebFragment::class.java.name -> {
                    item.selectIcon = R.mipmap.ic_main_buy_select
                    item.unSelectIcon = R.mipmap.ic_main_buy_unselect
                    fragment = WebFragment()
                }
                address == BerserkSubFragment::class.java.name -> {
                    item.selectIcon = R.mipmap.ic_main_buy_select
                    item.unSelectIcon = R.mipmap.ic_main_buy_unselect
                    // The type comes from paramsData "type_I" via optInt and defaults to 0. The
                    // same value also reaches the bundle as Int "type" through setIntent below.
                    fragment = BerserkSubFragment(jsonObject.optJSONObject("paramsData")?.optInt("type_I") ?: 0)
                }
            }

            val bundle = Bundle()
            // A missing paramsData is caught here, so the fragment still gets an empty bundle.
            try {
                val paramsData = jsonObject.getJSONObject("paramsData")
                val keys = paramsData.keys()
                while (keys.hasNext()) {
                    setIntent(null, bundle, keys.next(), paramsData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // When no address matched, fragment is null and the bundle is dropped.
            fragment?.arguments = bundle
            item.fragment = fragment
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return item
    } else {
        return null
    }
}

/**
 * True when the view's on-screen rectangle overlaps the display rectangle. Edges only touching do
 * not count: a view whose top equals heightPixels gives false.
 */
val View.inScreen: Boolean
    get() {
        val screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0
        val screenHeight = context?.resources?.displayMetrics?.heightPixels ?: 0

        val screenRect = Rect(0, 0, screenWidth, screenHeight)
        val location = IntArray(2)
        getLocationOnScreen(location)
        val viewRect =
            Rect(location[0], location[1], location[0] + width, location[1] + height)
        return screenRect.intersect(viewRect)
    }

/**
 * 判断activity是否正在结束或已销毁
 */
fun Activity.isDestroy(): Boolean {
    // An activity that has begun finishing counts as destroyed before isDestroyed becomes true.
    return if (isFinishing) {
        true
    } else {
        isDestroyed
    }
}

//根据json中的地址和参数跳转页面
fun linkJumpActivity(activity: Activity, data: String?) {
    // This is a substring test on the raw string, so "mysteryBoxHome" anywhere in the JSON sends a
    // logged-out user to login before any parsing.
    if(data?.contains("mysteryBoxHome") == true && !PreferenceStorage.isLogin) {
        LoginActivity.start(activity)
        return
    }
    if (data != null) {
        try {
            val jsonObject = JSONObject(data)
            val address = jsonObject.getString("address")
            val intent = Intent()

            // If paramsData is missing or broken, the error is logged and the launch still goes
            // ahead with whatever extras were set.
            try {
                val paramsData = jsonObject.getJSONObject("paramsData")
                val keys = paramsData.keys()
                while (keys.hasNext()) {
                    setIntent(intent, null, keys.next(), paramsData)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                UMCrash.generateCustomLog(e, "linkJumpActivity.paramsData")
            }

            // The address is resolved as a class in the activity's own package. An unknown class
            // makes startActivity throw, and the outer catch logs that.
            intent.setClassName(activity, address)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            UMCrash.generateCustomLog(e, "linkJumpActivity.address")
        }
    }
}

fun loadAdvertising(loadAdBean: LoadAdBean) {
    // adId maps 1 to TT, 2 to GDT, 4 to KS and 5 to TopOn. TopOnAdManager is a shared object,
    // while the others are created fresh on each call. A null or other id gives no manager.
    val loadInterfaceManager: BaseAdManager? = when (loadAdBean.codeSeat.adId) {
        1 -> {
            TTAdManager()
        }
        4 -> {
            KSAdManager()
        }
        2 -> {
            GDTAdManager()
        }
        5 -> {
            TopOnAdManager
        }
        else -> {
            null
        }
    }
    // With no manager, nothing loads. The loading window's click is rewired to dismiss, show the
    // error toast and call onVideoError, so the failure surfaces only when the user taps the
    // window.
    if (null == loadInterfaceManager) {
        loadAdBean.loadingWindow.apply {
            setOnClickListener {
                dismiss()
                ToastUtils.showShort(loadAdBean.activity.getString(R.string.video_loading_error))
                loadAdBean.onVideoError?.invoke()
            }
        }
        return
    }
    loadInterfaceManager.loadAd(loadAdBean)
}

/**
 * 加载插屏广告
 */
fun loadTablePlaqueAd(
    activity: BaseActivity,
    isExchangeShop: Boolean = false,
    isPreLoad: Boolean = false,
    success: ((TablePlaqueBean?) -> Unit)? = null,
    showBlock: ((Boolean) -> Unit)? = null,
    closeBlock: (() -> Unit)? = null
) {
    // The request is registered with the activity's disposables.
    activity.addDisposable(
        with(NetworkManager) {
            getUrlServer().insertionScreen(isExchangeShop)
                .subscribeObservable(object : MySingleObserver<CodeSeat?>() {
                    // Server failure and a null CodeSeat end the same way: success gets null and
                    // showBlock gets false.
                    override fun onFailed(code: Int, message: String?) {
                        success?.invoke(null)
                        showBlock?.invoke(false)
                    }

                    override fun onSuccessResult(data: CodeSeat?) {
                        data?.let {
                            val bean = TablePlaqueBean(activity, it, isPreLoad,
                                showBlock = {
                                    showBlock?.invoke(it)
                                }, closeBlock = {
                                    closeBlock?.invoke()
                                })
                            // The caller receives the bean before provider loading starts.
                            success?.invoke(bean)
                            // This resolves to the private overload taking a TablePlaqueBean, not
                            // a recursive call.
                            loadTablePlaqueAd(bean)
                        } ?: run {
                            success?.invoke(null)
                            showBlock?.invoke(false)
                        }
                    }

                })
        }
    )
}

/**
 * 加载插屏广告
 */
fun loadExitTablePlaqueAd(
    activity: BaseActivity,
    isPreLoad: Boolean = false,
    success: ((TablePlaqueBean?) -> Unit)? = null,
    showBlock: ((Boolean) -> Unit)? = null,
    closeBlock: (() -> Unit)? = null,
    clickBlock: (() -> Unit)? = null
) {
    activity.addDisposable(
        with(NetworkManager) {
            getUrlServer().insertionScreenPullUp()
                .subscribeObservable(object : MySingleObserver<CodeSeat?>() {
                    // Unlike loadTablePlaqueAd, failure here reports only success(null). showBlock
                    // is not called, either here or for null data.
                    override fun onFailed(code: Int, message: String?) {
                        success?.invoke(null)
                    }

                    override fun onSuccessResult(data: CodeSeat?) {
                        data?.let {
                            // Same wrapping as above, with clickBlock also forwarded.
                            val bean = TablePlaqueBean(
                                activity, it, isPreLoad,
                                showBlock = {
                                    showBlock?.invoke(it)
                                }, closeBlock = {
                                    closeBlock?.invoke()
                                }, clickBlock = {
                                    clickBlock?.invoke()
                                })
                            success?.invoke(bean)
                            loadTablePlaqueAd(bean)
                        } ?: success?.invoke(null)
                    }
                })
        }
    )
}


/**
 * 加载插屏广告
 */
private fun loadTablePlaqueAd(
    bean: TablePlaqueBean
) {
    // Here adId 1 uses TTTablePlaqueAdOld. Any other id yields null, so nothing loads and none of
    // the bean's callbacks fire.
    when (bean.codeSeat.adId) {
        5 -> {
            TopOnTablePlaqueAd()
        }
        4 -> {
            KSTablePlaqueAd()
        }
        2 -> {
            GDTTablePlaqueAd()
        }
        1 -> {
            TTTablePlaqueAdOld()
        }
        else -> {
            null
        }
    }
        ?.loadTablePlaqueAd(bean)
}

/**
 * 请求新广告位
 */
fun requestNewAdvertCode(loadAdBean: LoadAdBean) {
    // For TopOn (5) no new code seat is requested. The same seat is reloaded with isFirst cleared.
    if (loadAdBean.codeSeat.adId == 5) {
        loadAdBean.isFirst = false
        loadAdvertising(loadAdBean)
        return
    }
    loadAdBean.activity.addDisposable(
        with(NetworkManager) {
            // Null seat fields are sent as 0L, 0 and "".
            getUrlServer().getNewAdvertCode(
                loadAdBean.codeSeat.adChannelId ?: 0L, loadAdBean.codeSeat.adId ?: 0,
                loadAdBean.codeSeat.channelCode ?: ""
            )
                .subscribeObservable(object : MySingleObserver<CodeSeat?>() {
                    // Nothing shows at once. The server message appears only when the user taps
                    // the loading window, which then dismisses.
                    override fun onFailed(code: Int, message: String?) {
                        loadAdBean.loadingWindow.apply {
                            setOnClickListener {
                                dismiss()
                                showToast(message)
                            }
                        }
                    }

                    // The new seat is applied only when the window is tapped. If data is null, the
                    // tap does nothing and the window stays up.
                    override fun onSuccessResult(data: CodeSeat?) {
                        loadAdBean.loadingWindow.apply {
                            setOnClickListener {
                                data?.let {
                                    loadAdBean.codeSeat = it
                                    loadAdBean.isFirst = false
                                    loadAdvertising(loadAdBean)
                                }
                            }
                        }

                    }

                })
        })
}


//联系客服拨号确认dialog
fun callPhoneDialog(activity: Activity?, phoneNum: String) {
    // A null activity shows nothing.
    if (activity != null) {
        val confirmDialog = ConfirmDialog(activity, "联系客服", phoneNum, true)
        confirmDialog.setCancelOutside(true)
        confirmDialog.setCancelButton("取消", object : ConfirmDialog.CancelListener {
            override fun cancelClicked() {
                confirmDialog.cancel()
            }
        })
        confirmDialog.setConfirmButton("确认", object : ConfirmDialog.ConfirmListener {
            override fun continueClicked() {
                confirmDialog.cancel()
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNum"))
                // The flag lets Config.context start the dialer even when it is not an Activity
                // context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                Config.context.startActivity(intent)
            }

        })
        confirmDialog.show()
    }
}

/**
 * 嵌套的列表抬起手指时转为父布局的点击
 */
fun setNestRecyclerNotClick(nestView: View, parent: View) {
    // Returning false leaves the nested view's own touch handling intact. Every ACTION_UP,
    // including one that ends a scroll, also fires the parent's click.
    nestView.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_UP) {
                parent.performClick()
            }
            return false
        }
    })
}

/**
 * Adding 0.5 before truncating rounds positive values: 10dp at density 2.75 gives 27.5 + 0.5, so
 * 28 px.
 */
fun dpToPx(context: Context, dipValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    return (dipValue * scale + 0.5f).toInt()
}

/**
 * This uses the system display metrics and truncates without rounding, so 10.dp at density 2.75
 * gives 27, one less than dpToPx.
 */
val Int.dp: Int
    get() {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

/**
 * 设置 TopOn 渠道号，没有渠道号时使用 "toBind"
 */
fun setTopOnChannelCode() {
    // Fallback order is channelCode, then channelCodeOpenInstall, then "toBind", where null and
    // empty are treated alike.
    var channelCode = PreferenceStorage.channelCode
    if (channelCode.isNullOrEmpty()) {
        channelCode = PreferenceStorage.channelCodeOpenInstall
    }
    AdSdkConfig.setChannel(if (channelCode.isNullOrEmpty()) "toBind" else channelCode)
}

fun Int.aboutTenThousand(): String {
    return this.toDouble().aboutTenThousand()
}

fun Float.aboutTenThousand(): String {
    return this.toDouble().aboutTenThousand()
}

/**
 * A string that does not parse as a number yields "0" instead of throwing.
 */
fun String.aboutTenThousand(): String {
    return try {
        this.toDouble().aboutTenThousand()
    } catch (e: Exception) {
        "0"
    }
}

/**
 * 保留最多两位小数：
 * 0.44 结果为 0.44
 * 0.44000001 结果为 0.44
 * 0.44900001 结果为 0.45
 * 4913.6679382284115 结果为 4913.67
 */
fun Double.mathRound(): String{
    // "#.##" drops trailing zeros (2.50 gives "2.5", 3.0 gives "3"). DecimalFormat rounds
    // half-even by default and uses the default locale's decimal separator.
    val df = DecimalFormat("#.##")
    return df.format(this)
}

/**
 * The unit is chosen before rounding: 123456 becomes 12.3456 and then "12.35万", but 99999999
 * becomes 9999.9999, which rounds to "10000万". Negative values always take the plain branch.
 */
fun Double.aboutTenThousand(): String {
    return when {
        this >= 100000000 -> {
            String.format("%1s亿", (this / 100000000).mathRound())
        }
        this >= 10000 -> {
            String.format("%1s万", (this / 10000).mathRound())
        }
        else -> {
            this.mathRound()
        }
    }
}
