/*
 * Finds three views under a given View by id, one typed as TextView and two as plain View,
 * searching again on each read.
 */
package kotlinx.android.synthetic.main.dialog_getintegral_success_view.view

import android.view.View
import android.widget.TextView
import com.zendelia.rrsjl.R

val View.getintegral_num_tv: TextView? get() = findViewById(R.id.getintegral_num_tv)
val View.getintegral_confirm_tv: View? get() = findViewById(R.id.getintegral_confirm_tv)
val View.getintegral_cancel_layout: View? get() = findViewById(R.id.getintegral_cancel_layout)
