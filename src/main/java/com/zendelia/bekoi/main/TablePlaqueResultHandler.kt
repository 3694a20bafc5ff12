package com.zendelia.bekoi.main

import com.zendelia.bekoi.utils.advertising.tableplaque.TablePlaqueBean

/**
 * Result callback of the pull-up table plaque ad request: the ad bean, or null when none came.
 */
object TablePlaqueResultHandler : Function1<TablePlaqueBean?, Unit> {
    override fun invoke(it: TablePlaqueBean?) {
        onTablePlaqueResult(it)
    }

    private fun onTablePlaqueResult(it: TablePlaqueBean?) {
    }
}
