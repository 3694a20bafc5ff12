/*
 * Declares an empty view and presenter contract for login.
 */
package app.login.view

import app.presenter.BaseListener
import app.presenter.BasePresenter

interface LoginContract {
    interface View : BaseListener

    abstract class Presenter : BasePresenter<View>()
}
