/*
 * Binds each hot-list item into one row of the home hot layout: the name text, the image loaded
 * through ImageLoader, a submit button styled by the item's isJoin value, and a guide-finger GIF.
 * BaseQuickAdapter calls convert once for every row it binds, so each branch must set every view
 * property it touches; otherwise a recycled row would keep the last item's look.
 */
package com.zendelia.bekoi.main.home.view.homehotview

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import app.image.glide.ImageLoader
import app.modules.main.home.data.model.hot.HomeHotItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.rrsjl.R

class HomeHotAdapter :
    BaseQuickAdapter<HomeHotItem, BaseViewHolder>(R.layout.layout_home_hot_item) {

    override fun convert(holder: BaseViewHolder, item: HomeHotItem) {
        holder.apply {
            setText(R.id.home_hot_item_name, item.name)
            getView<ImageView>(R.id.home_hot_item_iv).apply {
                ImageLoader.load(this, item.imgUrl)
            }
            getView<TextView>(R.id.home_hot_item_submit).apply {
                // Only a value of 1 counts as joined and gives the grey button; any other value,
                // including 0, gets the white-text prize-draw style.
                if (item.isJoin==1){
                    text = this@HomeHotAdapter.context.getText(R.string.main_tab_home_has_been_involved_in)
                    setTextColor(ContextCompat.getColor(this@HomeHotAdapter.context,R.color.color_B3B3B3))
                    setBackgroundResource(R.drawable.ic_home_hot_item_submit_gary_bg_shape)
                }else{
                    text = this@HomeHotAdapter.context.getText(R.string.main_tab_home_free_prize_draw)
                    setTextColor(ContextCompat.getColor(this@HomeHotAdapter.context,R.color.white))
                    setBackgroundResource(R.drawable.ic_home_hot_item_submit_bg_shape)
                }
            }
            // With this library's setGone, a true guideIsShow flag hides the finger view, and
            // false shows it.
            setGone(R.id.home_hot_item_finger,PreferenceStorage.guideIsShow)
            // Only the first item shows the guide finger animation
            getView<ImageView>(R.id.home_hot_item_finger).apply {
                if (layoutPosition == 0) {
                    Glide.with(this@HomeHotAdapter.context).asGif()
                        .load(R.mipmap.ic_home_guide_finger)
                        .into(this)
                }else{
                    // Loading resource 0 starts a new Glide request on this view, which replaces
                    // any GIF left from position 0 when the row is recycled.
                    Glide.with(this@HomeHotAdapter.context).asGif()
                        .load(0)
                        .into(this)
                }
            }
        }
    }

}
