/*
 * Callbacks for ad events: loaded with Context and AdInfo, impression, shown, clicked, rewarded,
 * closed, deeplink success flag, and error reason with code.
 */
package app.ads.interstitial;

import android.content.Context;

import app.ads.base.AdInfo;

/**
 * 广告监听
 */
public interface AdEventListener {
    void onAdLoaded(Context context, AdInfo data);

    void onAdImpression();

    void onAdError(String reason, String code);

    void onAdRewarded();

    void onAdClosed();

    void onDeeplinkCallback(boolean isSuccess);

    void onAdClicked();

    void onAdShown();
}
