/*
 * Finds two TextViews and an ImageView under a View by id, searching on each read and giving null
 * when absent.
 */
package kotlinx.android.synthetic.main.dialog_promotelimit.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.rrsjl.R

val View.tv_amount: TextView? get() = findViewById(R.id.tv_amount)
val View.iv_video: ImageView? get() = findViewById(R.id.iv_video)
val View.tv_withdraw: TextView? get() = findViewById(R.id.tv_withdraw)
