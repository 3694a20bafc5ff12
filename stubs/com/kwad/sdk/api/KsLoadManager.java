// Stands in for the Kuaishou ads SDK's ad loader: rewarded video and interstitial ads load on the
// main looper; slot id 0 reports onError.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import stub.ads.StubAds;

/**
 * Ads here are built locally with no network request, and only slot id 0 fails; the Kuaishou SDK
 * fetches them from its server.
 */
public class KsLoadManager {
    KsLoadManager() {
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StubAds.post(() -> {
            if (scene.getPosId() == 0L) {
                listener.onError(40003, StubAds.NO_SLOT_ID);
                return;
            }
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        StubAds.post(() -> {
            if (scene.getPosId() == 0L) {
                listener.onError(40003, StubAds.NO_SLOT_ID);
                return;
            }
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }
}
