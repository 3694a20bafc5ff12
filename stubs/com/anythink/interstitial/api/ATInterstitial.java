// Stands in for the TopOn (AnyThink) SDK's interstitial ad. load() reports onInterstitialAdLoaded
// (or onInterstitialAdLoadFail for an empty placement id); show() reports show and close, in the
// SDK's order. All callbacks come on the main looper.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import stub.ads.StubAds;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.post(() -> {
            if (listener == null) return;
            if (StubAds.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError("3001", StubAds.NO_SLOT_ID));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        ATAdInfo adInfo = ATAdInfo.forPlacement(placementId);
        StubAds.post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdShow(adInfo);
            listener.onInterstitialAdClose(adInfo);
        });
    }
}
