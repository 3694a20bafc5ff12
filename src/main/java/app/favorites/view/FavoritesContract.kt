/*
 * Declares the contract between the favorites list screen and its presenter: the presenter fetches
 * by favorites id, and the view receives either a first or a next page, each with a success flag.
 */
package app.favorites.view

import common.view.base.holder.goods.card.bean.IntegralGoodsItem as FavoritesGoodsItem
import app.presenter.BaseListener
import app.presenter.BasePresenter

interface FavoritesContract {
    interface View: BaseListener {
        fun showFirstPage(data: MutableList<FavoritesGoodsItem>?, isSuccess: Boolean)
        fun showNextPage(data: MutableList<FavoritesGoodsItem>?, isSuccess: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadMore(favoritesId: Int)
        abstract fun refresh(favoritesId: Int)
    }
}
