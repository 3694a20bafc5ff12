package app.core.main.feature.blindbox.model.type

/** A lucky-bag type to filter by ([type] "0" is all of them). */
class BlindBoxTypeItem(val type: String? = null, val name: String? = null) {
    var isSelected: Boolean = false
}
