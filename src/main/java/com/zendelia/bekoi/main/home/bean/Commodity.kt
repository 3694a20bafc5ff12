/*
 * Holds one goods record with defaulted, mutable fields and serves it through the IChoiceness and
 * IntegralGoodsItem getters. The getters turn nulls into 0, "0" or empty strings and format
 * numbers as strings with mathRound. goodsType picks both the item kind and which price field is
 * read.
 */
package com.zendelia.bekoi.main.home.bean

import com.zendelia.bekoi.utils.mathRound
import common.view.base.holder.goods.card.bean.IntegralGoodsItem

data class Commodity(
    var couponShareUrl: String? = "",
    var goodsSource: Int = 0,
    var goodsSourceLogo: String = "",
    var goodsTitle: String = "",
    var itemId: Long? = 0L,
    var luckyPrice: String = "",
    var originalPrice: Double = 0.0,
    var partake: String? = "",
    var pictUrl: String = "",
    var volume: Int = 0,
    var issueNumber: Long? = 0L,
    /**
     * 1.参与的商品 0.没参加的商品
     */
    override var isJoin: Int? = 0,// 参与与否(积分商品)
    var integral: Double? = 0.0,// 需要消耗的积分(积分商品用积分购买的件)
    var zkFinalPrice: Double? = 0.0,// (FB 优惠券)优惠券后价格
    var exchangeCount: Int? = 0,//兑换次数  热销榜使用
    var id: Long? = 0,// 积分兑换记录ID
    var integralConvert: Int? = 0,//  It is recommended.1.是 0.否
    var goodsType: Int? = 0,
    var goodsPrice: Double? = 0.0
) : IChoiceness, IntegralGoodsItem {
    override fun getChangeCount(): Int = exchangeCount ?: 0

    /**
     * A null zkFinalPrice returns the literal "0" instead of going through mathRound.
     */
    override fun getCouponPrice(): String = zkFinalPrice?.let { it.mathRound() } ?: "0"

    override fun getCouponUrl(): String = couponShareUrl ?: ""

    override fun getExpectNum(): Long = issueNumber ?: 0

    // A non-zero id wins over the item id
    override fun getGoodsId(): Long = if (id != null && id != 0L) id!! else itemId ?: 0

    override fun getGoodsName(): String = goodsTitle

    override fun getGoodsUrl(): String = pictUrl

    /**
     * Returns id when it is non-null and non-zero, otherwise itemId or 0; for example, id 0 with
     * itemId 55 gives 55.
     */
    override fun getId(): Long = getGoodsId()

    override fun getImgUrl(): String = pictUrl

    override fun getIntegralNum(): String = integral?.let { it.mathRound() } ?: "0"

    override fun getJoinNum(): String = partake ?: ""

    /**
     * Only goodsType 2 counts here and only 1 counts as zero-buy, so any other value, including
     * null, is neither.
     */
    override fun isAutotrophy(): Boolean = goodsType == 2

    override fun isZeroBuy(): Boolean = goodsType == 1

    override fun getName(): String = goodsTitle

    /**
     * goodsType 2 reads goodsPrice, with null giving "0"; every other type reads originalPrice.
     */
    override fun getOriginPrice(): String =
        if (isAutotrophy()) goodsPrice?.let { it.mathRound() } ?: "0" else originalPrice.mathRound()

    /**
     * Uses the same branch as getOriginPrice, so both return identical strings.
     */
    override fun getPrice(): String =
        if (isAutotrophy()) goodsPrice?.let { it.mathRound() } ?: "0" else originalPrice.mathRound()

}
