package com.zendelia.bekoi.bean

import com.zendelia.base.BaseFragment

/** One bottom tab as getFragment builds it: its page and its two icons. */
class BottomBean {
    var selectIcon: Int = 0
    var unSelectIcon: Int = 0
    var fragment: BaseFragment? = null
}
