// Stands in for Umeng's crash reporting (UMCrash): a custom error log is written to the device log
// instead of being sent to Umeng.
package com.umeng.umcrash;

import android.util.Log;

public final class UMCrash {
    private UMCrash() {
    }

    public static void generateCustomLog(Throwable e, String type) {
        Log.e("UMCrash", type, e);
    }
}
