/*
 * A shared (Boolean) -> Unit callback that ignores its argument.
 */
package com.zendelia.bekoi.main.home.view.multicode

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(it: Boolean) = Unit
}
