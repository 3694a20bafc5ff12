// Stands in for the Pangle (ByteDance ads) SDK's rewarded video ad. showRewardVideoAd() reports
// onAdShow, onRewardVerify, onVideoComplete and onAdClose, in the SDK's order, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.StubAds;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StubAds.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onRewardVerify(true, 1, "", 0, "");
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
