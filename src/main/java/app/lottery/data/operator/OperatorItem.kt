package app.lottery.data.operator

import com.zendelia.bekoi.main.square.bean.SquareImage
import com.zendelia.bekoi.view.operator.IOperatorFloat

/**
 * One hot post in the square: who posted it, its text and pictures, the goods it shows off, and
 * an [operatorFloat] card shown under the row when the backend adds one.
 */
class OperatorItem(
    val id: Long = 0L,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val content: String? = null,
    val goodsName: String? = null,
    val images: List<SquareImage>? = null,
    val createTime: String? = null,
    val operatorFloat: IOperatorFloat? = null
)
