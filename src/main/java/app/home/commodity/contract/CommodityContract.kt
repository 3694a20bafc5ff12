package app.home.commodity.contract

import app.presenter.BaseListener
import app.presenter.BasePresenter

/**
 * Placeholder contract. View adds nothing to BaseListener.
 */
interface CommodityContract {

    abstract class Presenter : BasePresenter<View>(){

    }

    interface View : BaseListener{

    }
}
