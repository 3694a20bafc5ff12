package app.ui.dialog

/** One entry of a list the backend gives the mine page and the points store: its [title] text. */
class MineItem(val title: String? = null)
