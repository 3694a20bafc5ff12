package lib.base.business.module.bean

/**
 * One operator slot item (banner, wrap grid, staggered card or pendant) from
 * `operatingPosition`: its picture and title, the page [jumpData] opens, and the ids reported
 * back with each show and click. [isCountPoint] is set once its "show" has been reported.
 */
class FlowCard(
    val operatorId: String? = null,
    val type: Int? = null,
    val operatorLocation: String? = null,
    val imgUrl: String = "",
    val subImgUrl: String? = null,
    val title: String? = null,
    val jumpData: String = ""
) {
    var isCountPoint: Boolean = false
}
