package com.zendelia.bekoi.main

/**
 * Stateless singleton Function0 whose invoke does nothing at all.
 */
object NoOpActionOne : Function0<Unit> {
    override fun invoke() {}
}
