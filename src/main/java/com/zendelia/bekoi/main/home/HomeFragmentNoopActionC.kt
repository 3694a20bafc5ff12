/*
 * Singleton () -> Unit whose invoke does nothing, kept as one shared instance.
 */
package com.zendelia.bekoi.main.home

internal object HomeFragmentNoopActionC : () -> Unit {
    override fun invoke() {
    }
}
