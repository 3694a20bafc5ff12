/*
 * Renders each withdraw option from two values the page sets, the checked position and the
 * balance, which convert reads on every bind.
 */
package com.zendelia.bekoi.main.mine.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendelia.bekoi.main.mine.bean.WithdrawConfigVo
import com.zendelia.rrsjl.R

/**
 * The withdraw options: the amount, framed when selected ([setCheckedPosition]) and greyed when it
 * cannot be picked; an option above the balance ([setBalance]) says so.
 */
class WithdrawAdapter : BaseQuickAdapter<WithdrawConfigVo, BaseViewHolder>(R.layout.item_withdraw) {
    /**
     * This is a data index with headers not counted, and -1 marks no option. Neither setter
     * redraws rows, so a change shows only at the next bind.
     */
    private var checkedPosition = -1
    private var balance = ""

    fun setCheckedPosition(position: Int) {
        checkedPosition = position
    }

    fun setBalance(balance: String) {
        this.balance = balance
    }

    override fun convert(holder: BaseViewHolder, item: WithdrawConfigVo) {
        // Subtracting headerLayoutCount turns the holder's position into a data index: with one
        // header, the first option is at adapter position 1 but index 0.
        val checked = holder.adapterPosition - headerLayoutCount == checkedPosition
        val enabled = item.canCheck == true
        // Both sides parse as doubles, and unparsable values count as 0.0. Example: amount "20"
        // against balance "12.5" gives 20.0 > 12.5, so the tip shows; an equal balance hides it.
        val overBalance = (item.withdrawAmount?.toDoubleOrNull() ?: 0.0) > (balance.toDoubleOrNull() ?: 0.0)
        holder.setText(R.id.tv_withdraw_amount, "${item.withdrawAmount}元")
            .setTextColor(R.id.tv_withdraw_amount, ContextCompat.getColor(context,
                if (enabled) R.color.color_333333 else R.color.color_CCCCCC))
            .setBackgroundResource(R.id.tv_withdraw_amount,
                if (checked) R.drawable.corner_stroke_ff3c14_4dp else R.drawable.corner_stroke_cccccc_4dp)
            .setText(R.id.tv_withdraw_tip, "余额不足")
            .setGone(R.id.tv_withdraw_tip, !overBalance)
    }
}
