package app.lottery.data.issue

/** One page of [IssueItem]s and the [total] number of items on all pages. */
class IssueList(
    val total: Int = 0,
    val rows: MutableList<IssueItem>? = null
)
