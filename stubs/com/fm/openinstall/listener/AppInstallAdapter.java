// Stands in for OpenInstall's install-data callback (com.fm.openinstall.listener.AppInstallAdapter).
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
    public abstract void onInstall(AppData appData);
}
