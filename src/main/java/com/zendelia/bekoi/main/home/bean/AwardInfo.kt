package com.zendelia.bekoi.main.home.bean

import app.common.feature.home.commodity.detail.model.AwardItem

/** One prize of a goods draw. */
class AwardInfo : AwardItem
