package com.zendelia.bekoi.view.operator

import lib.base.business.module.bean.FlowCard

/** The operator views' name for an operator slot item; the same type as [FlowCard]. */
typealias IOperatorFloat = FlowCard
