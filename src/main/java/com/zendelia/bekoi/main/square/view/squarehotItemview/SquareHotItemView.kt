/*
 * Inflates its layout once, gives the picture list a three-column grid backed by its own adapter,
 * and fills the poster rows from an OperatorItem on each setData. The click handler reads the
 * adapter's data at tap time, so it previews the pictures of the item last bound, not those
 * present when it was set.
 */
package com.zendelia.bekoi.main.square.view.squarehotItemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageLoader
import app.lottery.data.operator.OperatorItem
import com.zendelia.bekoi.main.square.activity.ImagePreviewActivity
import com.zendelia.rrsjl.R

/**
 * One hot post of the square: the poster, the text, the goods and a grid of pictures; tapping a
 * picture opens the post's pictures in the preview at that one.
 */
class SquareHotItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Kept for the view's whole life, so each setData only hands it a new list instead of building
     * a new adapter.
     */
    private val imageAdapter = SquareHotImageAdapter()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_squarehot_item_view, this)
        findViewById<RecyclerView>(R.id.squarehot_images).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = imageAdapter
        }
        // Null urls become empty strings, so the list keeps one entry per picture and the tapped
        // index still points at the same picture; e.g. urls [a, null, c] tapped at 2 open the
        // preview at c.
        imageAdapter.onItemClick = { index ->
            val urls = imageAdapter.data.map { it.url ?: "" }
            ImagePreviewActivity.start(context, index, ArrayList(urls))
        }
    }

    /**
     * Called again for each item this view shows; every row is rewritten, so nothing from a
     * previous item is left behind.
     */
    fun setData(item: OperatorItem) {
        ImageLoader.load(findViewById<ImageView>(R.id.squarehot_avatar), item.avatarUrl)
        findViewById<TextView>(R.id.squarehot_name).text = item.nickName ?: ""
        findViewById<TextView>(R.id.squarehot_time).text = item.createTime ?: ""
        findViewById<TextView>(R.id.squarehot_content).text = item.content ?: ""
        findViewById<TextView>(R.id.squarehot_goods).apply {
            // A null or empty goods name hides the row entirely rather than leaving an empty line.
            visibility = if (item.goodsName.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = item.goodsName ?: ""
        }
        imageAdapter.setList(item.images)
    }
}
