/*
 * Lets an Activity reach a TitleBarView, a PelnoVelClassifyTitleView, a ViewPager2 and one plain
 * View by id; each read repeats findViewById and is null when no view has that id.
 */
package kotlinx.android.synthetic.main.activity_pelnovel

import android.app.Activity
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.main.pelnovel.view.titleview.PelnoVelClassifyTitleView
import com.zendelia.rrsjl.R

val Activity.id_title: TitleBarView? get() = findViewById(R.id.id_title)
val Activity.id_title_list: PelnoVelClassifyTitleView? get() = findViewById(R.id.id_title_list)
val Activity.id_viewpager: ViewPager2? get() = findViewById(R.id.id_viewpager)
val Activity.id_index_service: View? get() = findViewById(R.id.id_index_service)
