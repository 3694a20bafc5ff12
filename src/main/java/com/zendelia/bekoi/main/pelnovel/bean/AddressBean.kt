package com.zendelia.bekoi.main.pelnovel.bean

import java.io.Serializable

/** A shipping address; [isDefault] is 1 for the user's default one. */
class AddressBean(
    val id: Long? = null,
    val userName: String? = null,
    val phone: String? = null,
    val region: String? = null,
    val address: String? = null,
    val isDefault: Int = 0
) : Serializable
