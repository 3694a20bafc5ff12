/*
 * Lets a Fragment reach eight views through its view by id: a SmartRefreshLayout, an AppBarLayout,
 * a ViewPager2, a SaveMoneyHeadView, a SaveMoneyTitleView, a StatusView, an OperatorFloatView and
 * an ImageView. Each read calls findViewById on the current view, so it is null before
 * onCreateView returns or after onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_savemoney

import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zendelia.bekoi.main.savemoney.view.savemoneyhead.SaveMoneyHeadView
import com.zendelia.bekoi.main.savemoney.view.savemoneytitle.SaveMoneyTitleView
import com.zendelia.bekoi.view.operator.OperatorFloatView
import com.zendelia.bekoi.view.status_view.StatusView
import com.zendelia.rrsjl.R

val Fragment.rcFragment: SmartRefreshLayout? get() = view?.findViewById(R.id.rcFragment)
val Fragment.ivBackTop: ImageView? get() = view?.findViewById(R.id.ivBackTop)
val Fragment.abLayout: AppBarLayout? get() = view?.findViewById(R.id.abLayout)
val Fragment.header: SaveMoneyHeadView? get() = view?.findViewById(R.id.header)
val Fragment.titleView: SaveMoneyTitleView? get() = view?.findViewById(R.id.titleView)
val Fragment.vp: ViewPager2? get() = view?.findViewById(R.id.vp)
/**
 * Same name and receiver as fragment_mine's statusView; the import decides which one a file uses.
 */
val Fragment.statusView: StatusView? get() = view?.findViewById(R.id.statusView)
val Fragment.vFloat: OperatorFloatView? get() = view?.findViewById(R.id.vFloat)
