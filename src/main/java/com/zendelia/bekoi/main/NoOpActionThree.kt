package com.zendelia.bekoi.main

/**
 * Singleton zero-argument callback; calling it has no effect.
 */
object NoOpActionThree : Function0<Unit> {
    override fun invoke() {}
}
