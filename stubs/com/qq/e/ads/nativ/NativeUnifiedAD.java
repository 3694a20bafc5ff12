// Stands in for the GDT (Tencent ads) SDK's native ad loader. loadData(n) reports n image ads (or
// onNoAD for an empty position id) on the main looper; each one reports its exposure once bound to
// a view and a click from any of its click views.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.ads.StubAds;

public class NativeUnifiedAD {
    /** The pattern of the ads loaded next: 1 image with title and text, 4 one image with two texts. */
    public static int patternType = 1;

    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        StubAds.post(() -> {
            if (StubAds.isEmpty(posId)) {
                listener.onNoAD(new AdError(5002, StubAds.NO_SLOT_ID));
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new AdData());
            }
            listener.onADLoaded(ads);
        });
    }

    /** One image ad, of the pattern patternType held when it was loaded. */
    private static class AdData implements NativeUnifiedADData {
        private final int pattern = patternType;
        private NativeADEventListener eventListener;
        private boolean destroyed;

        @Override
        public int getAdPatternType() {
            return pattern;
        }

        @Override
        public List<String> getImgList() {
            return Collections.singletonList(StubAds.IMAGE_URL);
        }

        @Override
        public String getImgUrl() {
            return StubAds.IMAGE_URL;
        }

        @Override
        public String getDesc() {
            return StubAds.DESC;
        }

        @Override
        public String getTitle() {
            return StubAds.TITLE;
        }

        @Override
        public int getAppStatus() {
            return 0;
        }

        @Override
        public int getProgress() {
            return 0;
        }

        @Override
        public void preloadVideo(VideoPreloadListener listener) {
            StubAds.post(listener::onVideoCached);
        }

        @Override
        public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                                 List<View> clickViews, List<View> customClickViews) {
            View.OnClickListener click = v -> {
                if (destroyed) return;
                ext.put("clickUrl", "");
                if (eventListener != null) eventListener.onADClicked();
            };
            for (View view : clickViews) view.setOnClickListener(click);
            if (customClickViews != null) {
                for (View view : customClickViews) view.setOnClickListener(click);
            }
            StubAds.post(() -> {
                if (!destroyed && eventListener != null) eventListener.onADExposed();
            });
        }

        @Override
        public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        }

        @Override
        public void setNativeAdEventListener(NativeADEventListener listener) {
            eventListener = listener;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }
}
