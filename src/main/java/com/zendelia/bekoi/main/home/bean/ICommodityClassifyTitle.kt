package com.zendelia.bekoi.main.home.bean

import app.main.module.data.home.commodity.choiceness.ChoicenessTitleItem

/** A goods category of the home; [titleIndex] is its page in the home's pager. */
interface ICommodityClassifyTitle : ChoicenessTitleItem {
    val titleIndex: Int
}
