package lib.ad.sdk.api

import com.anythink.core.api.ATSDK

/**
 * Settings handed to the ad SDKs.
 */
object AdSdkConfig {
    /** The install channel TopOn reports its ads under. */
    fun setChannel(channel: String) {
        ATSDK.setChannel(channel)
    }
}
