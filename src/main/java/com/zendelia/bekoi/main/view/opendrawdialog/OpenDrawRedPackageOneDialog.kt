/*
 * Shows a red-packet popup for one optional RecommendOrRedBag: it logs a show event, fills the
 * headline and price text from the rounded amount, and wires a claim button that logs, runs the
 * optional submitClick and dismisses. The close button appears only after a 3.5-second delay and
 * logs before dismissing. Back presses and outside taps are set not to dismiss it.
 */
package com.zendelia.bekoi.main.view.opendrawdialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.home.bean.RecommendOrRedBag
import com.zendelia.bekoi.utils.mathRound
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.rrsjl.R
import app.image.glide.ImageLoader

/**
 * 红包弹窗样式1
 */
class OpenDrawRedPackageOneDialog(private val data: RecommendOrRedBag?,private var submitClick : (() -> Unit)? = null) :
    BaseDialogFragment() {

	/**
	 * No-argument form with null data and a no-op callback, so the dialog can be built with no
	 * arguments.
	 */
	constructor() : this(null, {})

	/**
	 * 布局
	 */
	override fun getLayoutResource(): Int {
		return R.layout.dialog_opendraw_red_package_one
	}

	/**
	 * 加载数据
	 */
	override fun initView(view: View) {
		ClickRecordUtil.redPopup("noticeRedShowAll")
		setBackNotDismiss(true)
		setEmptyDismiss(false)
		view.findViewById<TextView>(R.id.tv_anwser)?.setOnNotMultiClickListener{
			ClickRecordUtil.redPopup("receiveClickAll")
			submitClick?.invoke()
			dismiss()}
		// mathRound runs only when amount is non-null; with null data the safe-call chain yields
		// null, which string concatenation inserts as text.
		view.findViewById<TextView>(R.id.tv_max)?.text = "恭喜你获得最高" + data?.amount?.mathRound() + "元红包"
		view.findViewById<TextView>(R.id.tv_red)?.text = "¥" + data?.amount?.mathRound()

		view.findViewById<ImageView>(R.id.img)?.let { ImageLoader.loadWithPlaceholder(it, R.mipmap.icon_yellow_hand) }

		// 延迟显示关闭按钮
		view.findViewById<ImageView>(R.id.img_close)?.postDelayed({
			// Runs on the view's handler 3500 ms after posting, so the close button can only be
			// reached once the popup has been shown that long.
			view.findViewById<ImageView>(R.id.img_close)?.visibility = View.VISIBLE
		}, 3500L)
		view.findViewById<ImageView>(R.id.img_close)?.setOnNotMultiClickListener{
			ClickRecordUtil.redPopup("noticeRedShowCloseAll")
			dismiss()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
