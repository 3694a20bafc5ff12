package com.zendelia.bekoi.bean

/** The mine page's header data: the signed-in [user]'s profile and balances. */
class MineInfoBean(val user: MineUser? = null) {

    /** Profile and balances; [scoreAmount] is null when the user has no points account. */
    class MineUser(
        val headImgUrl: String? = null,
        val nickName: String? = null,
        val goldAmount: Double? = null,
        val cashAmount: Double? = null,
        val mobileNo: String? = null,
        val scoreAmount: String? = null,
        val province: String? = null,
        val city: String? = null,
        val sex: Int? = null,
        val phoneBill: String? = null
    )
}
