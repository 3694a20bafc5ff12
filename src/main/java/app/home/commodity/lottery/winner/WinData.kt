package app.home.commodity.lottery.winner

/** One winner notice: who won which goods, and when. */
class WinData(
    val nickName: String? = null,
    val avatarUrl: String? = null,
    val goodsName: String? = null,
    val winTime: String? = null
)
