package com.zendelia.bekoi.main.savemoney.bean

/**
 * A goods card of the save-money pages: what the grids, rows and header items show, and the id the
 * store opens it with.
 */
interface ISMGoods {
    /** The goods id the store page is opened with. */
    val smId: String?
    val smGoodsUrl: String?
    val smPlatFormIcon: String?
    val smGoodsName: CharSequence
    /** Empty when the goods has no coupon. */
    val smCouponPrice: String
    val smOriginPrice: String
    val smPrice: CharSequence
    val smStoreName: CharSequence
    val smBuyCount: CharSequence
    val isSmPdd: Boolean
    val isSmTaoBao: Boolean
}
