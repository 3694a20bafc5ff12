/*
 * A second singleton () -> Unit; invoking it has no effect.
 */
package com.zendelia.bekoi.main.home

internal object HomeFragmentNoopActionD : () -> Unit {
    override fun invoke() {
    }
}
