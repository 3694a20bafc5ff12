/*
 * Finds a RecyclerView under a View by id, null when absent.
 */
package kotlinx.android.synthetic.main.dialog_turnover.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zendelia.rrsjl.R

val View.recycler: RecyclerView? get() = findViewById(R.id.recycler)
