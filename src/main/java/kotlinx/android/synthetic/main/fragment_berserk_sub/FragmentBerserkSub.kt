/*
 * Lets a Fragment reach a SmartRefreshLayout and a RecyclerView through its view; both are null
 * before the view exists or after it is destroyed.
 */
package kotlinx.android.synthetic.main.fragment_berserk_sub

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.rrsjl.R

val Fragment.refreshLayout: SmartRefreshLayout? get() = view?.findViewById(R.id.refreshLayout)
val Fragment.recyclerView: RecyclerView? get() = view?.findViewById(R.id.recyclerView)
