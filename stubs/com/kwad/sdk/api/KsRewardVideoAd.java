// Stands in for the Kuaishou ads SDK's rewarded video ad. showRewardVideoAd() reports
// onVideoPlayStart, onRewardVerify, onVideoPlayEnd and onPageDismiss, in the SDK's order, on the
// main looper.
package com.kwad.sdk.api;

import android.app.Activity;

import stub.ads.StubAds;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private boolean shown;

    KsRewardVideoAd() {
    }

    /** True until the ad was shown once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        StubAds.post(() -> {
            if (listener == null) return;
            listener.onVideoPlayStart();
            listener.onRewardVerify();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();
    }
}
