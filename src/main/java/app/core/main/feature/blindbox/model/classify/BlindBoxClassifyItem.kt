package app.core.main.feature.blindbox.model.classify

/** One tab of the lucky-bag page: [title] shown, [type] the tab's classify key. */
class BlindBoxClassifyItem(val title: String? = null, val type: String = "", isSelect: Boolean = false) {
    val name: String? get() = title
    var isSelected: Boolean = isSelect
    var isTagVisible: Boolean = false
}
