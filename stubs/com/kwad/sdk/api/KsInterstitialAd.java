// Stands in for the Kuaishou ads SDK's interstitial ad. showInterstitialAd() reports onAdShow,
// onAdClosed and onPageDismiss, in the SDK's order, on the main looper.
package com.kwad.sdk.api;

import android.app.Activity;

import stub.ads.StubAds;

public class KsInterstitialAd {
    private AdInteractionListener listener;

    KsInterstitialAd() {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StubAds.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onAdClosed();
            listener.onPageDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);
    }
}
