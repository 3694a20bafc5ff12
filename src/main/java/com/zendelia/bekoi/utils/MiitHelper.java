/*
 * Asks the MdidSdkHelper SDK for the OAID and hands it to the callback given at construction.
 * getDeviceIds starts the SDK with this object as listener and logs the code InitSdk returns. The
 * SDK then calls OnSupport, which forwards the supplier's OAID.
 */
package com.zendelia.bekoi.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        this._listener = callback;
    }

    private int CallFromReflect(Context cxt) {
        try {
            return MdidSdkHelper.InitSdk(cxt, true, this);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception during start-up is logged and reported as 0 instead of propagating.
            return 0;
        }
    }
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        if (_listener != null) {
            _listener.OnIdsAvalid(_supplier.getOAID());
        }
    }

    public void getDeviceIds(Context cxt) {
        int errCode = CallFromReflect(cxt);
        Log.d(getClass().getSimpleName(), "return value: " + errCode);
    }

    public static interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String oaid);
    }
}
