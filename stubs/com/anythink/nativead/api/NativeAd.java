// Stands in for the TopOn (AnyThink) SDK's loaded native ad. renderAdView() puts the renderer's view
// into the ATNativeAdView and lets it draw the material; prepare() makes the given views report
// clicks and reports the impression on the main looper.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

import stub.ads.StubAds;

public class NativeAd {
    private final ATAdInfo adInfo;
    private final CustomNativeAd material = new CustomNativeAd();
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private boolean destroyed;

    NativeAd(String placementId) {
        adInfo = ATAdInfo.forPlacement(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View adView = renderer.createView(view.getContext(), adInfo.getNetworkFirmId());
        view.removeAllViews();
        if (adView != null) view.addView(adView);
        renderer.renderAdView(adView, material);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        if (clickViews != null) {
            for (View clickView : clickViews) {
                clickView.setOnClickListener(v -> {
                    if (!destroyed && eventListener != null) eventListener.onAdClicked(view, adInfo);
                });
            }
        }
        StubAds.post(() -> {
            if (!destroyed && eventListener != null) eventListener.onAdImpressed(view, adInfo);
        });
    }

    /** Spelled as in the SDK. */
    public void destory() {
        destroyed = true;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
