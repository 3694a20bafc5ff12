/*
 * Binds each Detail record, imported under the KoiCurrencyRecord alias, to a list row by copying
 * its title, date and koiCurrencyNum into the record layout's three text views.
 */
package com.zendelia.bekoi.main.home.view.koicurrencydetailview

import com.zendelia.bekoi.main.home.bean.Detail as KoiCurrencyRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.rrsjl.R

class KoiCurrencyRecordAdapter :
    BaseQuickAdapter<KoiCurrencyRecord, BaseViewHolder>(R.layout.layout_koicurrency_record_item) {

    override fun convert(holder: BaseViewHolder, item: KoiCurrencyRecord) {
        holder.apply {
            setText(R.id.koicurrency_record_item_title,item.title)
            setText(R.id.koicurrency_record_item_time,item.date)
            setText(R.id.koicurrency_record_item_num,item.koiCurrencyNum)
        }
    }

}
