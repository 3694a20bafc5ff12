/*
 * Declares the listener and presenter base types for API callbacks.
 */
package app.api

import app.presenter.BaseListener
import app.presenter.BasePresenter

interface ApiContract {

    interface Listener : BaseListener

    abstract class BaseCallback : BasePresenter<Listener>()
}
