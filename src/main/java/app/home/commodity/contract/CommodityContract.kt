package app.home.commodity.contract

import app.presenter.BaseListener
import app.presenter.BasePresenter

/**
 * Placeholder contract. View2 adds nothing to BaseListener.
 */
interface CommodityContract {

    abstract class Presenter : BasePresenter<View2>(){

    }

    interface View2 : BaseListener{

    }
}
