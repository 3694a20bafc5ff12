package com.zendelia.bekoi.main.home.bean;

/**
 * The read side of a home goods card. Declared in Java so that Kotlin beans override the getters
 * as functions while Kotlin callers read them as properties (item.name, item.price, ...).
 */
public interface ChoicenessGetters {
    String getName();

    /** The price as text, e.g. "12.5". */
    String getPrice();

    /** The join count as shown, e.g. "1.2万人抢购". */
    String getJoinNum();

    String getImgUrl();

    long getId();

    /** The draw issue the goods belong to. */
    long getExpectNum();

    String getCouponUrl();
}
