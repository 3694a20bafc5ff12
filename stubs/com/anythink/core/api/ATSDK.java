// Stands in for the TopOn (AnyThink) SDK's global settings; only the channel is kept.
package com.anythink.core.api;

public final class ATSDK {
    private static volatile String channel;

    private ATSDK() {
    }

    public static void setChannel(String channel) {
        ATSDK.channel = channel;
    }

    /** The channel last set (the SDK sends it with its requests). */
    public static String getChannel() {
        return channel;
    }
}
