// Stands in for OpenInstall's install data (com.fm.openinstall.model.AppData).
package com.fm.openinstall.model;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    /** The channel code of the install link, empty without one. */
    public String getChannel() {
        return channel;
    }

    /** The parameters the install link carried, as text. */
    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AppData{channel=" + channel + ", data=" + data + "}";
    }
}
