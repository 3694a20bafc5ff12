package app.main.module.data.home.commodity.choiceness

/** A category title of the home's goods pages; at most one is selected. */
interface ChoicenessTitleItem {
    val title: String
    var isSelect: Boolean
}
