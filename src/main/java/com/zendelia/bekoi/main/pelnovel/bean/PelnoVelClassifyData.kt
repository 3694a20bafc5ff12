package com.zendelia.bekoi.main.pelnovel.bean

import app.core.main.feature.blindbox.model.type.BlindBoxTypeItem

/** One tab of the lucky-bag page: the bag types to filter by and the user's bags in the tab. */
class PelnoVelClassifyData(
    val typeList: List<BlindBoxTypeItem>? = null,
    val list: List<BoxInfoBean>? = null
)
