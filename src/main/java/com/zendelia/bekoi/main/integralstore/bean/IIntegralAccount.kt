package com.zendelia.bekoi.main.integralstore.bean

/** The user's points account: [integralNum] is the balance. */
interface IIntegralAccount {
    val integralNum: String
}

class IntegralAccount(override val integralNum: String = "0") : IIntegralAccount
