// Stands in for the GDT (Tencent ads) SDK's native ad data: the texts and image the app draws, the
// binding that makes the given views report clicks, and the exposure report once bound.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface NativeUnifiedADData {
    /** Extra values of the last clicked ad, e.g. "clickUrl". */
    Map<String, Object> ext = new HashMap<>();

    int getAdPatternType();

    List<String> getImgList();

    String getImgUrl();

    String getDesc();

    String getTitle();

    int getAppStatus();

    int getProgress();

    void preloadVideo(VideoPreloadListener listener);

    void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                      List<View> clickViews, List<View> customClickViews);

    void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener);

    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();
}
