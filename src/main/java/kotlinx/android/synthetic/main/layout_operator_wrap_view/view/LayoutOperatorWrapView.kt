/*
 * Finds a RecyclerView under a View by id, searching on every read.
 */
package kotlinx.android.synthetic.main.layout_operator_wrap_view.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.rrsjl.R

val View.rvOperatorWrap: RecyclerView? get() = findViewById(R.id.rvOperatorWrap)
