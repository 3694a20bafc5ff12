/*
 * Adapts a commodity detail payload to the CommodityInfo interface, turning nullable nested
 * objects into non-null values with defaults such as empty strings, 0, four code slots and a 15.0
 * hit rate. Most answers come from userSchemeVo: its type picks the video, coupon, login or
 * multi-code mode, its status decides whether joining is open, and its luckyNums shows whether the
 * user has joined. getButtonName and getLotteryTime test the same conditions in the same order, so
 * the button label and hint text agree. isNextCommodity is declared in the body, so it is left out
 * of the data class equals, hashCode and copy.
 */
package com.zendelia.bekoi.main.home.bean

import app.config.Config
import app.common.feature.home.commodity.detail.model.AwardItem
import app.common.feature.home.commodity.detail.model.CommodityInfo
import app.common.feature.home.commodity.detail.member.JoinMemberData
import app.common.feature.home.popup.lottery.model.LotteryNumber
import com.zendelia.bekoi.utils.PreferenceStorage
import com.zendelia.bekoi.utils.advertising.CodeSeat
import com.zendelia.rrsjl.R

/**
 * clickLucky has no default, so every construction must pass it explicitly.
 */
data class CommodityDetail(
    var couponGoodsVo: CouponGoodsVo?        = CouponGoodsVo(),
    var issueNumber: Long?                   = 0,
    var previousPrizeVo: PreviousPrizeVo?    = PreviousPrizeVo(),
    var reducePriceStr: String?              = "",
    var userSchemeVo: UserSchemeVo?          = UserSchemeVo(),
    var clickLucky:Int,
    val awardInfoVos: MutableList<AwardInfo>? = arrayListOf(),
    var isView: Int? = 0
): CommodityInfo
{
    override fun canPayPrivilege(): Boolean = this.userSchemeVo?.showPayEntry == 1

    override var isNextCommodity: Boolean = false

    // Copies into a new list typed as AwardItem, so edits to the result never change awardInfoVos;
    // a null list gives an empty result.
    override fun getAwardInfos(): MutableList<AwardItem> =
        (this.awardInfoVos ?: arrayListOf<AwardInfo>()).toMutableList<AwardItem>()

    // 按钮名称
    override fun getButtonName(): String = when {
        // The first failing check wins; for example, a user who may join and holds codes, but
        // whose type is not 0, sees "增加中奖率".
        !isCanJoin() -> userSchemeVo?.text.orEmpty()
        !isJoin() -> "点击抢购"
        !isGetCodeSuccess() -> "增加中奖率"
        isNextCommodity -> "继续抢购"
        else -> "待开奖"
    }

    override fun getChannelUrl(): String = this.couponGoodsVo?.goodsSourceLogo.orEmpty()

    override fun getClickUrl(): String = this.couponGoodsVo?.clickUrl.orEmpty()

    /**抢购码：已有码、可领取占位、未获取占位*/
    override fun getCode(): MutableList<String> {
        // Trace with count 4, one held code and surplus 2: obtain is min(3, 2) = 2, giving 1 code
        // plus 2 to_obtain entries, then 4 - 3 = 1 not_obtain entry, four in all. If more codes
        // are held than the count, the second loop does not run and the list is longer than the
        // count.
        var luckyNumberCount = this.userSchemeVo?.luckyNumberCount ?: 4  // 总数
        val codes: MutableList<String> = arrayListOf()
        this.userSchemeVo?.luckyNums?.let { codes.addAll(it) }
        val obtainCount = getObtainCodeCount()                   // 可领取个数
        for (i in 0 until obtainCount) {
            // Strings come from Config.context, so that context must be set before this is called.
            codes.add(Config.context.getString(R.string.to_obtain))
        }
        luckyNumberCount -= codes.size
        for (i in 0 until luckyNumberCount) {
            codes.add(Config.context.getString(R.string.not_obtain))
        }
        return codes
    }

    override fun getCodeSeat(): CodeSeat? = this.userSchemeVo?.codeSeat

    override fun getCouponUrl(): String = this.couponGoodsVo?.couponShareUrl.orEmpty()

    override fun getExpectNum(): Long = this.issueNumber ?: 0

    override fun getHitRate(): Double = this.userSchemeVo?.hitRate ?: 15.0

    //抢购人员
    override fun getIJoinMemberData(): JoinMemberData = object: JoinMemberData {
        override fun getJoinMember(): MutableList<JoinMemberData.Member> {
            // A missing URL list yields no members; otherwise each URL becomes one member, in the
            // same order.
            val headImgUrl = this@CommodityDetail.previousPrizeVo?.headImgUrl ?: return arrayListOf()
            val members: MutableList<JoinMemberData.Member> = arrayListOf()
            for (s in headImgUrl) {
                members.add(object: JoinMemberData.Member {
                    override fun getUrl(): String = s
                })
            }
            return members
        }

        override fun getJoinNum(): String = this@CommodityDetail.couponGoodsVo?.partake.orEmpty()

        override fun getWinningNum(): String = this@CommodityDetail.previousPrizeVo?.previous.orEmpty()
    }

    override fun getJoinId(): Long = this.userSchemeVo?.schemeId ?: 0

    override fun getKoiCurrency(): String = (this.userSchemeVo?.gold ?: 0).toString()

    override fun getLotteryTime(): String {
        // Multi-code mode takes precedence over login state and all join checks.
        return if (isGetMultiCode()) {
            "免视频抢购"
        } else {
            if (!PreferenceStorage.isLogin) {
                if (isNotLoginShowVideo()) "观看视频，参与抢购" else "免费参与"
            } else {
                when {
                    !isCanJoin() -> this.userSchemeVo?.drawTime.orEmpty()
                    // While the user is logged in, a non-video mode leaves the hint empty.
                    !isJoin() -> if (isShowVideo()) "观看视频，免费抢购" else ""
                    !isGetCodeSuccess() -> if (isShowVideo()) "观看视频，继续获取抢购码" else ""
                    // Joined with a successful code and not on the next commodity, the draw time
                    // is shown.
                    isNextCommodity.not() -> this.userSchemeVo?.drawTime.orEmpty()
                    else -> ""
                }
            }
        }
    }

    override fun getName(): String = this.couponGoodsVo?.goodsTitle.orEmpty()

    override fun getNumberCount(): Int = this.userSchemeVo?.luckyNumberCount ?: 4

    override fun getNums(): MutableList<LotteryNumber> {
        val nums: MutableList<LotteryNumber> = arrayListOf()
        // Only the first code is used, split into one LotteryNumber per character, so "0427"
        // yields "0", "4", "2", "7".
        val luckyNum = this.userSchemeVo?.luckyNums?.firstOrNull() ?: ""
        for (c in luckyNum) {
            nums.add(object: LotteryNumber {
                override fun getNum(): String = "$c"
            })
        }
        return nums
    }

    override fun getObtainCodeCount(): Int {   //可领取个数
        val luckyNumbers = this.userSchemeVo?.luckyNumberCount ?: 4
        val surplus = this.userSchemeVo?.surplus ?: 0
        // The smaller of the unfilled slots and the surplus. With count 4, one code held and
        // surplus 5 this gives min(3, 5) = 3; with three held and surplus 0 it gives 0.
        return (luckyNumbers - (this.userSchemeVo?.luckyNums?.size ?: 0)).coerceAtMost(surplus)
    }

    override fun getOriginCode(): MutableList<String> = this.userSchemeVo?.luckyNums ?: arrayListOf()

    override fun getPayAmount(): String = this.userSchemeVo?.payAmount.orEmpty()

    override fun getPrice(): String = this.couponGoodsVo?.luckyPrice.orEmpty()

    override fun getReferenceValue(): String = this.couponGoodsVo?.originalPrice.orEmpty()

    override fun getSurplusNum(): Int = this.userSchemeVo?.surplus ?: 0

    override fun getReducePrice(): String {
        val price = this.couponGoodsVo?.couponPrice ?: 0
        // A null or zero coupon price gives an empty string; 12 gives "省¥12".
        return if (price == 0) "" else "省¥$price"
    }

    override fun getUrl(): String = this.couponGoodsVo?.pictUrl.orEmpty()

    override fun isCollect(): Boolean = this.couponGoodsVo?.goodsCollect == 1

    override fun getRecommendGoods(): IChoiceness? = this.userSchemeVo?.recommendGoodsVo

    override fun isGoneGetCoupon(): Boolean = true

    // Also true in the logged-out video mode (type 3), not only type 1.
    override fun isShowVideo(): Boolean = this.userSchemeVo?.type == 1 || isNotLoginShowVideo()

    override fun isGetCodeSuccess(): Boolean = this.userSchemeVo?.type == 0

    // 无方案信息时视为可参与
    override fun isCanJoin(): Boolean = this.userSchemeVo == null || this.userSchemeVo?.status == 1

    override fun isGoneClickLucky(): Boolean = this.clickLucky == 1

    // An empty code list counts as not joined, the same as null.
    override fun isJoin(): Boolean = this.userSchemeVo?.luckyNums.isNullOrEmpty().not()

    override fun isNotLoginShowVideo(): Boolean = this.userSchemeVo?.type == 3

    override fun isGetCoupon(): Boolean = this.userSchemeVo?.type == 2

    override fun isNotLoginDraw(): Boolean = this.userSchemeVo?.type == 4

    override fun isLogin(): Boolean = this.userSchemeVo?.type == 5

    // After a successful code this is true unless isNextCommodity is set; otherwise it is true
    // only when joining is closed.
    override fun isCanClick(): Boolean = if (isGetCodeSuccess()) isNextCommodity.not() else !isCanJoin()

    override fun isGetMultiCode(): Boolean = this.userSchemeVo?.type == 6

    override fun isShowPayPrivilege(): Boolean = this.userSchemeVo?.isJumpTargetView == 1

    override fun isShowPayPrivilegeDialog(): Boolean = isView == 1
}
