/*
 * Abstract adapter whose subclasses implement show(Activity). internalShow, which subclasses
 * cannot override, stores the listener in impressionListener before calling show, so the listener
 * is already set while show runs. clearImpressionListener nulls it again.
 */
package app.ads.interstitial;

import android.app.Activity;

import app.ads.base.AdAdapterBase;

/**
 * 插屏广告基类
 */
public abstract class InterstitialAdapter extends AdAdapterBase {

    public AdEventListener impressionListener;

    public void clearImpressionListener() {
        this.impressionListener = null;
    }

    final public void internalShow(Activity context, AdEventListener listener) {
        this.impressionListener = listener;
        show(context);
    }

    /**
     * 展示广告
     *
     * @param context Activity上下文
     */
    public abstract void show(Activity context);
}
