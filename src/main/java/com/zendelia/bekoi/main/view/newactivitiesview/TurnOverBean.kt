package com.zendelia.bekoi.main.view.newactivitiesview

/** One card of TurnOverDialog: face down until [status]; [anim] asks for the flip once. */
class TurnOverBean {
    var redBagNum: String = ""
    var status: Boolean = false
    var anim: Boolean = false
}
