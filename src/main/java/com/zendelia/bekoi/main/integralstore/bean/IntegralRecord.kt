package com.zendelia.bekoi.main.integralstore.bean

/** One page of the user's exchange records. */
class IntegralRecord(val rows: List<IntegralRecordItem>? = null)
