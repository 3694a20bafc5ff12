package common.view.base.holder.goods.card.bean;

/**
 * A goods card of the points store. Declared in Java so that beans override the getters as
 * functions while Kotlin callers read them as properties (goodsUrl, isZeroBuy, ...).
 */
public interface IntegralGoodsItem {
    /** How many times it was exchanged. */
    int getChangeCount();

    /** The price after the coupon. */
    String getCouponPrice();

    long getGoodsId();

    String getGoodsName();

    String getGoodsUrl();

    /** The points it costs. */
    String getIntegralNum();

    /** Sold by the app itself. */
    boolean isAutotrophy();

    /** A zero-price exchange. */
    boolean isZeroBuy();

    String getOriginPrice();
}
