// Stands in for the TopOn (AnyThink) SDK's native ad material: the texts and image a renderer
// draws. The stand-in's ads are self-rendered and have no media view.
package com.anythink.nativead.unitgroup.api;

import android.view.View;

import stub.ads.StubAds;

public class CustomNativeAd {
    public boolean isNativeExpress() {
        return false;
    }

    /** The network's media view, or null when the ad has only its main image. */
    public View getAdMediaView() {
        return null;
    }

    public String getTitle() {
        return StubAds.TITLE;
    }

    public String getDescriptionText() {
        return StubAds.DESC;
    }

    public String getCallToActionText() {
        return StubAds.ACTION;
    }

    public String getMainImageUrl() {
        return StubAds.IMAGE_URL;
    }
}
