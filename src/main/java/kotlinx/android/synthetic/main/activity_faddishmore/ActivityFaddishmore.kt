/*
 * Gives typed lookups of the faddishmore layout's views on any Activity. Each access runs
 * findViewById again and gives null when the current layout lacks that id.
 */
package kotlinx.android.synthetic.main.activity_faddishmore

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

val Activity.faddishmore_title: TitleBarView? get() = findViewById(R.id.faddishmore_title)
val Activity.faddishmore_status: StatusView? get() = findViewById(R.id.faddishmore_status)
val Activity.faddishmore_refresh: SmartRefreshLayout? get() = findViewById(R.id.faddishmore_refresh)
val Activity.faddishmore_recycler: RecyclerView? get() = findViewById(R.id.faddishmore_recycler)
/**
 * Typed only as View, so callers must cast for anything more specific.
 */
val Activity.faddishmore_top: View? get() = findViewById(R.id.faddishmore_top)
