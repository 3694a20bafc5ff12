package com.zendelia.bekoi.main.savemoney.bean

/** A goods category tab of the save-money page. */
interface ISMGoodsTitle {
    /** The category whose goods the tab's list shows. */
    val titleId: Long
    val titleName: CharSequence?
    val titleHint: CharSequence?
    /** Whether the tab is the chosen one; kept on the client only. */
    var isSelect: Boolean
}
