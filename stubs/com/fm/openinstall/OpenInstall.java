// Stands in for the OpenInstall SDK (com.fm.openinstall), which no package registry serves. No
// install link led to this install, so the install data it answers is empty.
package com.fm.openinstall;

import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    /** Answers the install's channel and parameters on the main thread. */
    public static void getInstall(AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData("", "")));
    }

    /** Counts a registration in OpenInstall's statistics; with no OpenInstall server, nothing is sent. */
    public static void reportRegister() {
    }
}
