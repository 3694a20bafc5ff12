package com.zendelia.bekoi.main

/**
 * Object-level Function0 that returns immediately when invoked.
 */
object NoOpActionTwo : Function0<Unit> {
    override fun invoke() {}
}
