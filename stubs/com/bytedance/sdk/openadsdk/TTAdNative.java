// Stands in for the Pangle (ByteDance ads) SDK's ad loader: interstitial (express) and rewarded
// video ads load on the main looper; an empty code id reports onError.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stub.ads.StubAds;

/**
 * Ads are built locally, adCount of them, and only an empty code id fails; the Pangle SDK fetches
 * ads from its server.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.isEmpty(adSlot.getCodeId())) {
                listener.onError(40006, StubAds.NO_SLOT_ID);
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.getAdCount(); i++) {
                ads.add(new TTNativeExpressAd(context));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        StubAds.post(() -> {
            if (StubAds.isEmpty(adSlot.getCodeId())) {
                listener.onError(40006, StubAds.NO_SLOT_ID);
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
