// Shared helper of the ad SDK stand-ins (GDT, Pangle, Kuaishou, TopOn): callbacks go to the main
// looper, as the SDKs deliver them there; ads carry plain placeholder texts and image; no network.
package stub.ads;

import android.os.Handler;
import android.os.Looper;

public final class StubAds {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The message every loader reports for an empty ad slot id. */
    public static final String NO_SLOT_ID = "ad slot id is empty";

    public static final String TITLE = "示例广告";
    public static final String DESC = "这是一条示例广告";
    public static final String ACTION = "查看详情";
    /** A small grey PNG as a data URL, so images load without the network. */
    public static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAEAAAAAkCAIAAAC2bqvFAAAAQ0lEQVR4nO3PMQ0AMAzAsPJHODgFscOqFCNI5h03OuBX"
            + "A1oDWgNaA1oDWgNaA1oDWgNaA1oDWgNaA1oDWgNaA1oD2gJJbMlLBLjaqAAAAABJRU5ErkJggg==";

    private StubAds() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static boolean isEmpty(String slotId) {
        return slotId == null || slotId.trim().isEmpty();
    }
}
