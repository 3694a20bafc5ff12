// Stands in for the GDT (Tencent ads) SDK's interstitial ad. loadAD() reports onADReceive and
// onRenderSuccess (or onNoAD for an empty position id); show() reports onADOpened, onADExposure and
// onADClosed, in the SDK's order. All callbacks come on the main looper.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import stub.ads.StubAds;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (StubAds.isEmpty(posId)) {
                listener.onNoAD(new AdError(5002, StubAds.NO_SLOT_ID));
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onRenderSuccess();
        });
    }

    /** A loaded ad that was neither shown nor destroyed. */
    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show(Activity activity) {
        shown = true;
        StubAds.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
