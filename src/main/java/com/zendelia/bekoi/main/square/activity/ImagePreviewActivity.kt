/*
 * Shows a set of images in a ViewPager, opened through start with a zero-based starting index and
 * the image strings passed as Intent extras. initView reads those extras, builds the pager adapter
 * over four FragmentImage views, jumps to the starting page, and keeps a "current/total" label and
 * a dot indicator in step with page changes. The indicator is not attached to a banner, so the
 * page listener drives it by calling onPageSelected itself.
 */
package com.zendelia.bekoi.main.square.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.zendelia.base.BaseActivity
import com.zendelia.bekoi.main.square.adapter.ImageAdapter
import com.zendelia.bekoi.main.square.view.FragmentImage
import com.zendelia.bekoi.utils.setOnNotMultiClickListener
import com.zendelia.rrsjl.R
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.util.BannerUtils
import com.zendelia.rrsjl.R as AppIds

class ImagePreviewActivity : BaseActivity() {
    companion object {
        private const val INDEX = "index"
        private const val IMG_ARRAY = "imgArray"

        /**
         * These extra keys must match the ones initView reads.
         */
        fun start(context: Context, index: Int, imgArray: ArrayList<String>) {
            val intent = Intent()
            intent.putExtra(INDEX, index)
            intent.putStringArrayListExtra(IMG_ARRAY, imgArray)
            intent.setClass(context, ImagePreviewActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val views: MutableList<FragmentImage> = ArrayList()
    private var imgs: List<String>? = null
    private var index = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_imagepreview
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<ImageView>(AppIds.id.imagepreview_back)?.setOnNotMultiClickListener { finish() }
        imgs = intent.getStringArrayListExtra(IMG_ARRAY)
        index = intent.getIntExtra(INDEX, 0)
        // A fixed pool of four FragmentImage views is created whatever the number of images, and
        // ImageAdapter receives both the views and the image list.
        repeat(4) {
            val image = FragmentImage(this)
            views.add(image)
        }
        val adapter = ImageAdapter(this, views, imgs)
        findViewById<ViewPager>(AppIds.id.imagepreview_viewpager)?.adapter = adapter
        findViewById<ViewPager>(AppIds.id.imagepreview_viewpager)?.currentItem = index
        // The label is one-based: index 0 with 5 images shows 1/5, and a missing image list gives
        // a total of 0.
        val s = "${index + 1}/${imgs?.size ?: 0}"
        findViewById<TextView>(AppIds.id.imagepreview_index)?.text = s
        // The indicator is primed for the starting page by hand because currentItem is set before
        // the page listener is added.
        findViewById<RectangleIndicator>(AppIds.id.imagepreview_indicator)?.onPageSelected(index)
        findViewById<ViewPager>(AppIds.id.imagepreview_viewpager)?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(AppIds.id.imagepreview_index)?.text = "${position + 1}/${imgs?.size ?: 0}"
                findViewById<RectangleIndicator>(AppIds.id.imagepreview_indicator)?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        val indicator = findViewById<RectangleIndicator>(AppIds.id.imagepreview_indicator)
        indicator?.run {
            // Equal 6dp width, height and radius for selected and normal dots make them the same
            // size, so they differ only by color.
            indicatorConfig?.setSelectedWidth(BannerUtils.dp2px(6f))
            indicatorConfig?.setNormalWidth(BannerUtils.dp2px(6f))
            indicatorConfig?.setHeight(BannerUtils.dp2px(6f))
            indicatorConfig?.setRadius(BannerUtils.dp2px(6f))
            indicatorConfig?.setNormalColor(ContextCompat.getColor(this@ImagePreviewActivity, R.color.white_40))
            indicatorConfig?.setSelectedColor(ContextCompat.getColor(this@ImagePreviewActivity, R.color.white))
            indicatorConfig?.setMargins(IndicatorConfig.Margins(0, 0, 0, BannerUtils.dp2px(10f)))
            // The dot count follows the image list size, and detaching from a banner leaves the
            // page listener above to move the selection.
            indicatorConfig?.setIndicatorSize(imgs?.size ?: 0)
            indicatorConfig?.setAttachToBanner(false)
            // Makes the indicator measure again after its size and count settings changed.
            indicatorView.requestLayout()
        }
    }

    override fun initData() {

    }
}
