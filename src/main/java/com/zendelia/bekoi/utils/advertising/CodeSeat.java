/*
 * A plain holder of one slot's fields, read and written only through getters and setters. The ad
 * managers read codeSeatNum as the slot id. KSAdManager parses it as a number, and TTAdManager and
 * TopOnAdManager pass it on as a string.
 */
package com.zendelia.bekoi.utils.advertising;

/**
 * An ad slot ("code seat") given by the backend: which ad network ({@code adId}: 1 Pangle, 2 GDT,
 * 4 Kuaishou, 5 TopOn) and which slot of it ({@code codeSeatNum}) to load. The sub-slot fields are
 * filled in by the app from the network that actually served a TopOn ad.
 */
public class CodeSeat {
    /**
     * The slot id handed to the SDK. If it is null or not numeric, the Kuaishou manager falls back
     * to scene id 0.
     */
    private String codeSeatNum;
    private String codeSeatName;
    private String channelCode;
    private String adType;
    /**
     * Boxed, so a missing value is null rather than 0; unboxing it without a check throws.
     */
    private Integer adId;
    /**
     * Boxed like the other numeric fields, so an unset id reads as null.
     */
    private Long adChannelId;
    private String provider;
    private String device;
    /**
     * Boxed: null, true and false are three distinct states, so a caller must handle null before
     * using it as a condition.
     */
    private Boolean viewClose;
    private Integer subProvider;
    private String subCodeSeatNum;
    /**
     * Null until set; callers reading it as a number must check for null first.
     */
    private Double cpm;

    public String getCodeSeatNum() {
        return codeSeatNum;
    }

    public void setCodeSeatNum(String codeSeatNum) {
        this.codeSeatNum = codeSeatNum;
    }

    public String getCodeSeatName() {
        return codeSeatName;
    }

    public void setCodeSeatName(String codeSeatName) {
        this.codeSeatName = codeSeatName;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public Integer getAdId() {
        return adId;
    }

    public void setAdId(Integer adId) {
        this.adId = adId;
    }

    public Long getAdChannelId() {
        return adChannelId;
    }

    public void setAdChannelId(Long adChannelId) {
        this.adChannelId = adChannelId;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public Boolean getViewClose() {
        return viewClose;
    }

    public void setViewClose(Boolean viewClose) {
        this.viewClose = viewClose;
    }

    public Integer getSubProvider() {
        return subProvider;
    }

    public void setSubProvider(Integer subProvider) {
        this.subProvider = subProvider;
    }

    public String getSubCodeSeatNum() {
        return subCodeSeatNum;
    }

    public void setSubCodeSeatNum(String subCodeSeatNum) {
        this.subCodeSeatNum = subCodeSeatNum;
    }

    public Double getCpm() {
        return cpm;
    }

    public void setCpm(Double cpm) {
        this.cpm = cpm;
    }
}
