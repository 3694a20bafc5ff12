/*
 * Deals three cards in a three-column grid. Tapping one gives the tapped card firstAmount and the
 * other two random amounts, then flips the cards in stages and closes the dialog. The click
 * handler edits the same bean objects the adapter holds, so each notify call redraws a card with
 * its new values.
 */
package com.zendelia.bekoi.main.view.newactivitiesview

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.zendelia.base.view.BaseDialogFragment
import com.zendelia.bekoi.utils.mathRound
import com.zendelia.rrsjl.R
import kotlinx.android.synthetic.main.dialog_turnover.view.*
import kotlin.random.Random

class TurnOverDialog(private var firstAmount: String,private var onItemClick: () -> Unit) : BaseDialogFragment() {
    override fun initView(view: View) {
        setBackNotDismiss(true)
        val list = arrayListOf(
            TurnOverBean(),
            TurnOverBean(),
            TurnOverBean()
        )
        // Without a context, initView returns here before any adapter is attached, so the grid
        // stays empty.
        view.recycler?.layoutManager = GridLayoutManager(context ?: return,3)
        val turnOverAdapter = TurnOverAdapter().apply {
            setOnItemClick { position ->
                list.forEachIndexed { index, bean ->
                    if(index == position) {
                        //选中项
                        bean.apply {
                            redBagNum = firstAmount
                            status = true
                            anim = true
                        }
                    }
                    else {
                        bean.apply {
                            // Draws a value from 0.01 up to, but not including, 1.00, then passes
                            // it to mathRound.
                            redBagNum = (Random.nextDouble(0.01, 1.00)).mathRound()
                            status = true
                            anim = true
                        }
                    }
                }
                // The picked card flips first, the others 1200 ms later, then the callback fires
                // and the dialog closes at 3000 ms, even if the user has left the app by then.
                notifyItemChanged(position)
                view.postDelayed({
                    list.forEachIndexed { index, _ ->
                        if (index != position) {
                            notifyItemChanged(index)
                        }
                    }
                }, 1200)
                view.postDelayed({
                    onItemClick()
                    dismissAllowingStateLoss()
                }, 3000)


            }
        }
        view.recycler?.adapter = turnOverAdapter
        // toMutableList copies the list but not the beans, so the click handler's edits reach the
        // adapter's items.
        turnOverAdapter?.setNewInstance(list.toMutableList())
    }


    override fun getLayoutResource(): Int {
        return R.layout.dialog_turnover
    }


    /**
     * No-arg constructor for the framework to re-create the dialog. It gives an empty amount and a
     * callback that does nothing.
     */
    constructor() : this("",{})
}
