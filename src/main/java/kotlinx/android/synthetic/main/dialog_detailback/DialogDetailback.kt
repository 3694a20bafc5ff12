/*
 * Lets a Fragment reach four views through Fragment.view, so each getter is null before
 * onCreateView has returned, after onDestroyView, or when the id is missing.
 */
package kotlinx.android.synthetic.main.dialog_detailback

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zendelia.rrsjl.R

val Fragment.iv_detail_content: View? get() = view?.findViewById(R.id.iv_detail_content)
val Fragment.tv_surpass: TextView? get() = view?.findViewById(R.id.tv_surpass)
val Fragment.tv_hit_rate: TextView? get() = view?.findViewById(R.id.tv_hit_rate)
val Fragment.iv_rotate: ImageView? get() = view?.findViewById(R.id.iv_rotate)
