/*
 * Lets any View find five views among itself and its descendants by id, repeating the search on
 * every read and giving null when nothing matches.
 */
package kotlinx.android.synthetic.main.dialog_detailback.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zendelia.rrsjl.R

val View.iv_close: ImageView? get() = findViewById(R.id.iv_close)
val View.tv_receive: TextView? get() = findViewById(R.id.tv_receive)
val View.tv_code_count: TextView? get() = findViewById(R.id.tv_code_count)
val View.iv_hand: ImageView? get() = findViewById(R.id.iv_hand)
val View.group_content: View? get() = findViewById(R.id.group_content)
