/*
 * Lets a Fragment reach a StatusView, a LovelyViewExamine and an OperatorFloatView through its
 * view. statusView also exists for Fragment in the fragment_savemoney package, so a file importing
 * both packages needs an alias.
 */
package kotlinx.android.synthetic.main.fragment_mine

import androidx.fragment.app.Fragment
import com.zendelia.bekoi.main.view.lovelyview.LovelyViewExamine
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

val Fragment.statusView: StatusView? get() = view?.findViewById(R.id.statusView)
val Fragment.lovelyView: LovelyViewExamine? get() = view?.findViewById(R.id.lovelyView)
val Fragment.operatorFlowView: OperatorFloatView? get() = view?.findViewById(R.id.operatorFlowView)
