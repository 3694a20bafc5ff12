/*
 * Lets an Activity reach eight views of its content by id. Each read repeats findViewById, so a
 * getter is null before setContentView or when the layout lacks the id. The view's class must
 * match the declared type, or the cast at the call fails.
 */
package kotlinx.android.synthetic.main.activity_integralrecord

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.rrsjl.R

val Activity.title_bar_view: TitleBarView? get() = findViewById(R.id.title_bar_view)
val Activity.tv_usable_record_view: View? get() = findViewById(R.id.tv_usable_record_view)
val Activity.tv_invalid_record_view: View? get() = findViewById(R.id.tv_invalid_record_view)
val Activity.vp_integral_record: ViewPager? get() = findViewById(R.id.vp_integral_record)
val Activity.tv_usable_record: TextView? get() = findViewById(R.id.tv_usable_record)
val Activity.tv_invalid_record: TextView? get() = findViewById(R.id.tv_invalid_record)
val Activity.v_usable_record_line: View? get() = findViewById(R.id.v_usable_record_line)
val Activity.v_invalid_record_line: View? get() = findViewById(R.id.v_invalid_record_line)
