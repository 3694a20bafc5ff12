// Stands in for the TopOn (AnyThink) SDK's rewarded video ad. load() reports
// onRewardedVideoAdLoaded (or onRewardedVideoAdFailed for an empty placement id); show() reports
// play start, reward, play end and close, in the SDK's order. All callbacks come on the main looper.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import stub.ads.StubAds;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        StubAds.post(() -> {
            if (listener == null) return;
            if (StubAds.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError("3001", StubAds.NO_SLOT_ID));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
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
            listener.onRewardedVideoAdPlayStart(adInfo);
            listener.onReward(adInfo);
            listener.onRewardedVideoAdPlayEnd(adInfo);
            listener.onRewardedVideoAdClosed(adInfo);
        });
    }
}
