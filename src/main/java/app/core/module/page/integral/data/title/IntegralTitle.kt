package app.core.module.page.integral.data.title

/** One goods tab of the points store: [titleId] picks the tab's goods. */
class IntegralTitle(val titleId: Int = 0, val titleName: String? = null) {
    var isSelect: Boolean = false
}
