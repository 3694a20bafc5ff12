// Stands in for the Pangle (ByteDance ads) SDK's express (template) ad, used as an interstitial.
// render() reports onRenderSuccess; showInteractionExpressAd() reports onAdShow and then onAdDismiss,
// in the SDK's order, on the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import stub.ads.StubAds;

public class TTNativeExpressAd {
    /** Interaction type of an ad that opens a page in the browser. */
    private static final int TYPE_BROWSER = 2;

    private final View expressView;
    private AdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context) {
        expressView = new View(context);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        StubAds.post(() -> {
            if (!destroyed && listener != null) listener.onRenderSuccess(expressView, 310f, 465f);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        StubAds.post(() -> {
            if (destroyed || listener == null) return;
            listener.onAdShow(expressView, TYPE_BROWSER);
            listener.onAdDismiss();
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
