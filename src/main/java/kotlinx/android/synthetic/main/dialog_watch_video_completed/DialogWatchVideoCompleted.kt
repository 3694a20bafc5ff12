/*
 * Lets a Fragment reach one TextView through its view, null while it has no view.
 */
package kotlinx.android.synthetic.main.dialog_watch_video_completed

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zendelia.rrsjl.R

val Fragment.tvDraw: TextView? get() = view?.findViewById(R.id.tvDraw)
