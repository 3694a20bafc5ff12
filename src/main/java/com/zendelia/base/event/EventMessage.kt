package com.zendelia.base.event

/**
 * Posted on EventBus; [type] tells receivers what happened.
 */
data class EventMessage(val type: Int, val data: Any? = null)
