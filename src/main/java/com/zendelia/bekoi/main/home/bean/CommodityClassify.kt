package com.zendelia.bekoi.main.home.bean

/**
 * A goods category as the server sends it: its goods come from getHomeCommodityListNew with
 * [favoritesId] and [sort]. [titleIndex] and [isSelect] are set by the home page.
 */
data class CommodityClassify(
    override var title: String = "",
    var favoritesId: Int = 0,
    var sort: Int = 0
) : ICommodityClassifyTitle {
    override var titleIndex: Int = 0

    override var isSelect: Boolean = false
}
