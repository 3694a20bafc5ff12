/*
 * Lets an Activity reach five views by id, with a fresh findViewById on each read. titleBar,
 * refreshLayout, statusView and recyclerView have the same names in the activity_integraldetail
 * package, so a file importing both packages needs an alias.
 */
package kotlinx.android.synthetic.main.activity_savemoneymore

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

val Activity.titleBar: TitleBarView? get() = findViewById(R.id.titleBar)
val Activity.refreshLayout: SmartRefreshLayout? get() = findViewById(R.id.refreshLayout)
val Activity.statusView: StatusView? get() = findViewById(R.id.statusView)
val Activity.backToTop: View? get() = findViewById(R.id.backToTop)
val Activity.recyclerView: RecyclerView? get() = findViewById(R.id.recyclerView)
