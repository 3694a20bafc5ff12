/*
 * Declares, as getters only, the state a coupon lottery exposes: code lists, flags for joining,
 * clicking, collecting and paying, text for prices, times and buttons, counts, a hit rate and a
 * list of LotteryNumber values, with no behaviour of its own.
 */
package app.coupon.lottery

import app.common.feature.home.popup.lottery.model.LotteryNumber

interface CouponLotteryInfo {
    /**
     * Returns a MutableList, so whether a caller's changes reach the implementation's own data
     * depends on the implementation.
     */
    fun getCode(): MutableList<String>

    fun isJoin(): Boolean

    fun isShowVideo(): Boolean

    fun getCouponUrl(): String

    fun getReducePrice(): String

    fun getLotteryTime(): String

    fun getNums(): MutableList<LotteryNumber>

    fun isGoneClickLucky(): Boolean

    fun isCanJoin(): Boolean

    fun isGetCoupon(): Boolean

    fun getButtonName(): String

    fun isGoneGetCoupon(): Boolean

    fun isCanClick(): Boolean

    fun isCollect(): Boolean

    fun getClickUrl(): String

    fun isGetCodeSuccess(): Boolean

    fun getObtainCodeCount(): Int

    fun getHitRate(): Double

    fun getOriginCode(): MutableList<String>

    fun getSurplusNum(): Int

    fun getNumberCount(): Int

    fun isShowPayPrivilege(): Boolean

    fun canPayPrivilege(): Boolean
}
