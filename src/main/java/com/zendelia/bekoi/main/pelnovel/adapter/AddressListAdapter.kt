/*
 * Binds each AddressBean to an item_address row, showing name, phone, the full address and whether
 * it is the default.
 */
package com.zendelia.bekoi.main.pelnovel.adapter

import android.widget.RadioButton

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.pelnovel.bean.AddressBean
import com.zendelia.rrsjl.R

class AddressListAdapter() :
    BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_address) {
    override fun convert(holder: BaseViewHolder, item: AddressBean) {
        holder.setText(R.id.tv_name, item.userName)
        holder.setText(R.id.tv_phone, item.phone)
        // The region and address are joined directly into one string, with the region first and no
        // separator between them.
        holder.setText(R.id.tv_address, item.region + item.address)
        val rbDefault = holder.getView<RadioButton>(R.id.rb_default)
        // The check state is set on every bind: 1 checks the button and any other value clears it,
        // so a recycled row never keeps a stale check.
        rbDefault.isChecked = item.isDefault == 1
    }
}
