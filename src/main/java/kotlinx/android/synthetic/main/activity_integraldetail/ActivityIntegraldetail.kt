/*
 * Gives any Activity nullable shortcuts to four views of its content; each read calls findViewById
 * again, so it is null until setContentView has set a layout holding that id.
 */
package kotlinx.android.synthetic.main.activity_integraldetail

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.base.view.titlebar.TitleBarView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

val Activity.recyclerView: RecyclerView? get() = findViewById(R.id.recyclerView)
val Activity.refreshLayout: SmartRefreshLayout? get() = findViewById(R.id.refreshLayout)
val Activity.statusView: StatusView? get() = findViewById(R.id.statusView)
val Activity.titleBar: TitleBarView? get() = findViewById(R.id.titleBar)
