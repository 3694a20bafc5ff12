package com.zendelia.bekoi.main

import com.zendelia.bekoi.utils.advertising.tableplaque.TablePlaqueBean

/**
 * Click callback for table plaque ads; the bean may be null.
 */
object TablePlaqueClickHandler : Function1<TablePlaqueBean?, Unit> {
    override fun invoke(it: TablePlaqueBean?) {
        onTablePlaqueClick(it)
    }

    private fun onTablePlaqueClick(it: TablePlaqueBean?) {
    }
}
