package app.modules.business.main.integralstore.bean.detail

/** One change of the user's points: what it was for, when, and the signed amount ("+10", "-260"). */
class IntegralDetailItem(
    val title: String? = null,
    val date: String? = null,
    val integralNum: String? = null
)
