package com.zendelia.bekoi.main.home.bean

/** One popup the backend asks a page to show: [popupType] says which, [data] carries its content. */
class PopupBean(val popupType: String?, val data: Any?)
