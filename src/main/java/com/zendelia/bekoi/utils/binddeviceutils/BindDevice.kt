package com.zendelia.bekoi.utils.binddeviceutils

/** The backend's answer to a device bind: the device's channel and its device id. */
data class BindDevice(val channelCode: String? = null, val deviceId: String? = null)
