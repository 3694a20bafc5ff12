/*
 * Binds each invited user into a row: the nickname and join time are shown as text, and the avatar
 * URL is loaded into the image view through ImageLoader.
 */
package com.zendelia.bekoi.main.mine.adapter

import app.image.glide.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.mine.bean.InviteUserVo
import com.zendelia.rrsjl.R

class InviteAdapter : BaseQuickAdapter<InviteUserVo, BaseViewHolder>(R.layout.item_invite_user) {
    override fun convert(holder: BaseViewHolder, item: InviteUserVo) {
        holder.setText(R.id.tv_invite_name,item.nickName)
            .setText(R.id.tv_invite_time,item.createTime)
        ImageLoader.load(holder.getView(R.id.siv_invite), item.avatarUrl)
    }
}
