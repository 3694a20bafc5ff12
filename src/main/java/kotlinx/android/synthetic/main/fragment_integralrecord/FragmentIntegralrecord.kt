/*
 * Lets a Fragment reach a RecyclerView, a SmartRefreshLayout and a StatusView through its view by
 * id; every read searches the current view, giving null before it is created or after it is
 * destroyed.
 */
package kotlinx.android.synthetic.main.fragment_integralrecord

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

val Fragment.rv_integral_record: RecyclerView? get() = view?.findViewById(R.id.rv_integral_record)
val Fragment.srl_integral_record: SmartRefreshLayout? get() = view?.findViewById(R.id.srl_integral_record)
val Fragment.sv_integral_record: StatusView? get() = view?.findViewById(R.id.sv_integral_record)
