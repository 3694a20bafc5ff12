package app.lottery.data.issue

import com.zendelia.bekoi.view.operator.IOperatorFloat

/**
 * One drawn issue in the square's latest list ([id]): the goods [goodsId] and its [issueNumber], the winning
 * number, the winner, and an [operatorFloat] card shown under the row when the backend adds one.
 */
class IssueItem(
    val id: Long = 0L,
    val goodsId: Long = 0L,
    val issueNumber: Long = 0L,
    val goodsName: String? = null,
    val goodsImgUrl: String? = null,
    val luckyNum: String? = null,
    val openTime: String? = null,
    val uid: String? = null,
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val operatorFloat: IOperatorFloat? = null
)
