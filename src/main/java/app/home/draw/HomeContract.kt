/*
 * Declares the view and presenter contract types for the home draw screen.
 */
package app.home.draw

import app.presenter.BaseListener
import app.presenter.BasePresenter

interface HomeContract {
    interface HomeView : BaseListener

    abstract class HomeBasePresenter : BasePresenter<HomeView>()
}
