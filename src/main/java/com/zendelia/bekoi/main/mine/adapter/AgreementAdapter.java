/*
 * Binds a list of agreement entries to a list view, showing each entry's title in the row layout.
 */
package com.zendelia.bekoi.main.mine.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zendelia.bekoi.bean.AgreementBean;
import com.zendelia.rrsjl.R;

import java.util.List;

public class AgreementAdapter extends BaseQuickAdapter<AgreementBean, BaseViewHolder> {

    public AgreementAdapter(@Nullable List<AgreementBean> data) {
        // Every row inflates the same item layout, and the list passed in becomes the adapter's
        // data.
        super(R.layout.layout_agreement_list_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, AgreementBean msg) {
        holder.setText(R.id.tv_agreement_title, msg.getAgreementTitle());
    }
}
