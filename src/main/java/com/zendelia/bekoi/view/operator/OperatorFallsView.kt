package com.zendelia.bekoi.view.operator

/** The operator card inside a list row: the same view as the floating pendant. */
typealias OperatorFallsView = OperatorFloatView
