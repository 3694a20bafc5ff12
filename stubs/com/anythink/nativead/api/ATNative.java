// Stands in for the TopOn (AnyThink) SDK's native ad loader. makeAdRequest() reports
// onNativeAdLoaded (or onNativeAdLoadFail for an empty placement id) on the main looper; each load
// gives one ad to getNativeAd().
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import stub.ads.StubAds;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private final Map<String, Object> localExtra = new HashMap<>();
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra.clear();
        if (extra != null) localExtra.putAll(extra);
    }

    public void makeAdRequest() {
        StubAds.post(() -> {
            if (StubAds.isEmpty(placementId)) {
                listener.onNativeAdLoadFail(new AdError("3001", StubAds.NO_SLOT_ID));
                return;
            }
            loaded = new NativeAd(placementId);
            listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, handed out once; null when none is waiting. */
    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
