package com.zendelia.bekoi.main.integralstore.bean

import com.zendelia.bekoi.main.home.bean.Commodity

/** The store's exchange billboard: the most exchanged goods, first the most. */
class IntegralBillboard(val goodsList: List<Commodity>? = null)
