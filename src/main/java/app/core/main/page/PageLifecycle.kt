package app.core.main.page

import com.zendelia.base.event.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * What a tab page of MainActivity offers its host: the host calls [registerEvents] once the page
 * is created and [refreshData] to load it again, and asks [isPendantEmpty] after the page reports
 * a status change through [setPageStatus].
 */
interface PageLifecycle {
    /** Subscribes the page to the app's EventBus. */
    fun registerEvents()

    /** Loads the page's data again. */
    fun refreshData()

    /** True when the page has no operator pendant to show. */
    fun isPendantEmpty(): Boolean

    /** Posts [status] as an [EventMessage] to the app's EventBus for the host. */
    fun setPageStatus(status: Int) {
        EventBus.getDefault().post(EventMessage(status, null))
    }
}
