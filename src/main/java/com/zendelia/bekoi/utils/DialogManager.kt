package com.zendelia.bekoi.utils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.zendelia.base.view.BaseDialogFragment

/**
 * Shows the pages' popups one at a time: a dialog added while another is showing waits until that
 * one is gone. Waiting dialogs are shown highest [DialogBean.priority] first, equal priorities in
 * the order they were added.
 */
object DialogManager {

    class DialogBean(
        val dialog: BaseDialogFragment,
        val fragmentManager: FragmentManager,
        val priority: Int
    )

    private val waiting = mutableListOf<DialogBean>()

    private var showing: DialogBean? = null

    /**
     * Queues [dialog] for [fragmentManager]; without a fragment manager there is nowhere to show
     * it and it is dropped.
     */
    fun addDialog(dialog: BaseDialogFragment, fragmentManager: FragmentManager?, priority: Int) {
        if (fragmentManager == null) return
        waiting.add(DialogBean(dialog, fragmentManager, priority))
        if (showing == null) showNext()
    }

    /** Whether a dialog [filter] picks is showing or waiting. */
    fun contains(filter: (DialogBean) -> Boolean): Boolean =
        showing?.let(filter) == true || waiting.any(filter)

    private fun showNext() {
        // Dialogs whose page is gone can no longer be shown.
        waiting.removeAll { it.fragmentManager.isDestroyed }
        val next = waiting.maxByOrNull { it.priority } ?: return
        waiting.remove(next)
        showing = next
        next.dialog.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (showing === next) {
                        showing = null
                        showNext()
                    }
                }
            }
        })
        // The one before may close after the user left the page: the next shows on return.
        next.fragmentManager.beginTransaction().add(next.dialog, next.dialog.javaClass.simpleName).commitAllowingStateLoss()
    }
}
