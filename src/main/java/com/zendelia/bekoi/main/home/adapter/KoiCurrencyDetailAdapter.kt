/*
 * Binds a list of Detail records, imported here as KoiCurrencyDetailBean, to rows of the koi
 * currency detail layout. Each row passes its whole record to a KoiCurrencyDetailView through
 * setData.
 */
package com.zendelia.bekoi.main.home.adapter

import com.zendelia.bekoi.main.home.bean.Detail as KoiCurrencyDetailBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.home.view.koicurrencydetailview.KoiCurrencyDetailView
import com.zendelia.rrsjl.R

class KoiCurrencyDetailAdapter :
    BaseQuickAdapter<KoiCurrencyDetailBean, BaseViewHolder>(R.layout.layout_koicurrency_detail_item) {
    override fun convert(holder: BaseViewHolder, item: KoiCurrencyDetailBean) {
        holder.getView<KoiCurrencyDetailView>(R.id.koicurrency_detail_item)
            .setData(item)
    }
}
