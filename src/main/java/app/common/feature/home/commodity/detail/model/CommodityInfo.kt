package app.common.feature.home.commodity.detail.model

import app.common.feature.home.commodity.detail.member.JoinMemberData
import app.coupon.lottery.CouponLotteryInfo
import com.zendelia.bekoi.main.home.bean.IChoiceness
import com.zendelia.bekoi.utils.advertising.CodeSeat

/**
 * The goods detail page's view of one goods draw: the lottery state the draw dialogs read
 * ([CouponLotteryInfo]) and the goods, video slot and login state around it.
 */
interface CommodityInfo : CouponLotteryInfo {
    /** Set by the page: the user got every code here and goes on to the next goods. */
    var isNextCommodity: Boolean

    fun getAwardInfos(): MutableList<AwardItem>

    fun getChannelUrl(): String

    /** The rewarded-video slot that gives a further code. */
    fun getCodeSeat(): CodeSeat?

    fun getExpectNum(): Long

    fun getIJoinMemberData(): JoinMemberData

    fun getJoinId(): Long

    fun getKoiCurrency(): String

    fun getName(): String

    fun getPayAmount(): String

    fun getPrice(): String

    fun getReferenceValue(): String

    fun getUrl(): String

    fun getRecommendGoods(): IChoiceness?

    fun isNotLoginShowVideo(): Boolean

    fun isNotLoginDraw(): Boolean

    /** The draw asks the user to log in first. */
    fun isLogin(): Boolean

    fun isGetMultiCode(): Boolean

    fun isShowPayPrivilegeDialog(): Boolean
}
