package app.logan.event

/** An event written to the Logan log as JSON (LoganManager.sendEvent). */
data class LoganEvent(
    val action: Int,
    val address: String,
    val userId: String,
    val type: Int,
    val extra: Any?
)
