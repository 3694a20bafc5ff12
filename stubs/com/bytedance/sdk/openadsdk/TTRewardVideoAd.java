// Stands in for the Pangle (ByteDance ads) SDK's rewarded video ad. showRewardVideoAd() reports
// onAdShow, onRewardVerify, onVideoComplete and onAdClose, in the SDK's order, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import stub.ads.StubAds;

public class TTRewardVideoAd {
    /**
     * When false, a shown video is closed [closeAfterMillis] after it starts, before it ends: only
     * onAdShow and onAdClose are reported. For tests of the watch-time rules; true by default.
     */
    public static boolean watchToEnd = true;
    public static long closeAfterMillis = 0;

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final boolean toEnd = watchToEnd;
        StubAds.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            if (!toEnd) {
                final RewardAdInteractionListener shown = listener;
                StubAds.postDelayed(shown::onAdClose, closeAfterMillis);
                return;
            }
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
