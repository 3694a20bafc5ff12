package com.zendelia.bekoi.view.operator

import lib.base.business.module.bean.FlowCard

/**
 * The operator slots of one page (`operatingPosition`): the [wrap] grid, the [flow] cards, the
 * [carousel] banner and the floating [pendant].
 */
class OperatorBean(
    val wrap: List<FlowCard>? = null,
    val flow: List<FlowCard>? = null,
    val carousel: List<FlowCard>? = null,
    val pendant: List<FlowCard>? = null
)
