// Stands in for the MSA OAID SDK (com.bun.miitmdid), which no package registry serves.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.util.UUID;

public class MdidSdkHelper {

    /**
     * Hands the listener this device's OAID at once (one stable id per device, made from its
     * ANDROID_ID) and returns 0, the code of a call that went through.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String oaid = UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes()).toString();
        listener.OnSupport(true, () -> oaid);
        return 0;
    }
}
