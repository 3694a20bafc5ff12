/*
 * Lets a Fragment reach two TextViews through its view, null whenever that view or the id is
 * absent.
 */
package kotlinx.android.synthetic.main.dialog_opennotice

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zendelia.rrsjl.R

val Fragment.tv_submit: TextView? get() = view?.findViewById(R.id.tv_submit)
val Fragment.tv_cancel: TextView? get() = view?.findViewById(R.id.tv_cancel)
