package com.zendelia.bekoi.bean

import com.zendelia.bekoi.main.home.bean.UserSchemeVo

/** The answer to a paid draw privilege: the user's part in the draw after it. */
data class PayDrawCode(var userSchemeVo: UserSchemeVo? = null)
