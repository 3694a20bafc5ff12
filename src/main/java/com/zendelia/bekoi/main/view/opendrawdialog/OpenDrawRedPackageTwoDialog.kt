/*
 * Shows the second red-packet popup for a RecommendOrRedBag, filling the avatar, nickname and a
 * span-styled amount, then revealing its controls over time. The claim button and hand icon start
 * hidden and appear after 1.2 seconds. The animated image plays once, and the close button appears
 * after 3.5 seconds. Claiming logs an event, runs submitClick and dismisses, while back presses
 * and outside taps are set not to dismiss.
 */
package com.zendelia.bekoi.main.view.opendrawdialog

import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.main.home.bean.RecommendOrRedBag
import com.zendelia.bekoi.utils.mathRound
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil
import com.zendelia.rrsjl.R
import app.image.glide.ImageLoader
import app.text.span.SpanBuilder

/**
 * 红包弹窗样式2，开奖结果100%领取
 */
class OpenDrawRedPackageTwoDialog(private val data: RecommendOrRedBag?,private var submitClick : () -> Unit) :
    BaseDialogFragment() {

	constructor() : this(null, {})

	/**
	 * 布局
	 */
	override fun getLayoutResource(): Int {
		return R.layout.dialog_opendraw_red_package_two
	}

	/**
	 * 加载数据
	 */
	override fun initView(view: View) {
		ClickRecordUtil.redPopup("joinRedPopupShowAll")
		setEmptyDismiss(false)
		setBackNotDismiss(true)
		// A null avatar URL falls back to an empty string, so the loader always receives a
		// non-null string.
		ImageLoader.load(view.findViewById(R.id.iv_wechat_avatar), data?.headImgUrl ?: "")
		// Calling toString on the nullable nickname produces the text "null" when data or nickName
		// is null.
		view.findViewById<TextView>(R.id.tv_nickname)?.text = data?.nickName.toString()
		// The amount part is drawn at 1.78 times the base text size, so in "¥12.5" the number
		// appears larger than the currency sign.
		view.findViewById<TextView>(R.id.tv_red_content)
			?.text = SpanBuilder("¥").append(
			data?.amount?.mathRound().toString(),
			RelativeSizeSpan(1.78f)
		)
		// GONE removes the button from the layout until it is revealed, while the hand image uses
		// INVISIBLE and keeps its space.
		view.findViewById<TextView>(R.id.tv_anwser)?.visibility = View.GONE
		view.findViewById<ImageView>(R.id.img)?.visibility = View.INVISIBLE
		// The listener is attached while the button is GONE, so it can only fire after the 1200 ms
		// reveal below.
		view.findViewById<TextView>(R.id.tv_anwser)?.setOnNotMultiClickListener{
			ClickRecordUtil.redPopup("hundredPercentClickAll")
			submitClick()
			dismiss()
		}
		/**
		 * 展示图标与文字
		 */
		view.findViewById<TextView>(R.id.tv_anwser)?.postDelayed({
			// Runs 1200 ms after posting and reveals the claim button and its hand icon together.
			view.findViewById<TextView>(R.id.tv_anwser)?.visibility = View.VISIBLE
			view.findViewById<ImageView>(R.id.img)?.visibility = View.VISIBLE
		}, 1200L)

		view.findViewById<ImageView>(R.id.img)?.let { ImageLoader.loadWithPlaceholder(it, R.mipmap.icon_yellow_hand) }

		// 动画只播放一次
		view.findViewById<ImageView>(R.id.img_one)?.let {
			ImageLoader.loadWithCallback(it, R.mipmap.icon_opendraw_red_gif) { _, webpDrawable ->
				if (webpDrawable is WebpDrawable) {
					// Only a WebpDrawable result has its loop count set to one; other drawable
					// types are left as loaded.
					webpDrawable.setLoopCount(1)
				}
			}
		}

		/**
		 * 展示关闭图标
		 */
		view.findViewById<ImageView>(R.id.img_close)?.postDelayed({
			view.findViewById<ImageView>(R.id.img_close)?.visibility = View.VISIBLE
		}, 3500L)
		// Unlike the first style, closing here dismisses without logging a click event.
		view.findViewById<ImageView>(R.id.img_close)?.setOnNotMultiClickListener{
			dismiss()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
