// Stands in for the GDT (Tencent ads) SDK's rewarded video ad. loadAD() reports onADLoad and
// onVideoCached (or onError for an empty position id); showAD() reports onADShow, onADExpose,
// onReward, onVideoComplete and onADClose, in the SDK's order. All callbacks come on the main looper.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import stub.ads.StubAds;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    /**
     * When false, a shown video is closed before it ends: only onADShow, onADExpose and onADClose
     * are reported. For tests of the watch-time rules; true by default.
     */
    public static boolean watchToEnd = true;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StubAds.post(() -> {
            if (StubAds.isEmpty(posId)) {
                listener.onError(new AdError(5002, StubAds.NO_SLOT_ID));
                return;
            }
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        shown = true;
        final boolean toEnd = watchToEnd;
        StubAds.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            if (toEnd) {
                HashMap<String, Object> reward = new HashMap<>();
                reward.put("transId", posId);
                listener.onReward(reward);
                listener.onVideoComplete();
            }
            listener.onADClose();
        });
    }

    /** Like the SDK, on the elapsedRealtime clock: 30 minutes from now. */
    public long getExpireTimestamp() {
        return SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
    }

    public int getRewardAdType() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return 15;
    }
}
