/*
 * Drives the save-money screen by firing three independent requests: goods titles, the top
 * recommended goods and the "saveMoney" operating position. Each request is registered via
 * addSubscription and pushes its result to the view. The top-goods response is split by position
 * into three fixed view sections. The code does not enforce the order in which responses arrive,
 * so the view must handle them in any order. Title and operator failures push null to the view,
 * while top-goods failures push nothing.
 */
package app.savemoney

import app.network.NetworkManager
import app.savemoney.SaveMoneyContract.SaveMoneyBasePresenter
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsTitle
import com.zendelia.bekoi.main.savemoney.bean.SMGoodsTop
import com.zendelia.bekoi.net.MySingleObserver
import com.zendelia.bekoi.utils.ext.urlServer
import com.zendelia.bekoi.view.operator.OperatorBean

class SaveMoneyPresenter : SaveMoneyBasePresenter() {

    override fun onDestroy() {}

    /**
     * This order only sets the order in which requests are sent; each result lands on its own view
     * method.
     */
    fun loadData() {
        loadGoodsTitles()
        loadGoodsTop()
        loadSaveMoneyPosition()
    }

    /**
     * 加载商品顶部推荐展示
     */
    private fun loadGoodsTop() {
        addSubscription(NetworkManager.run {
            subscribeObservable(urlServer.goodsDisposeTop(), object :
                MySingleObserver<List<SMGoodsTop>>(){
                override fun onSuccessResult(t: List<SMGoodsTop>?) {
                    //API返回的第一条 商品
                    val firstGoods=t?.getOrNull(0)
                    view?.showFirstGoods(firstGoods?.goodsDisposeName ?: "",firstGoods?.goodsDisposeId?:0,firstGoods?.specialGoods?.toMutableList())
                    val secondGoods=t?.getOrNull(1)
                    view?.showSecondGoods(secondGoods?.goodsDisposeName ?: "",secondGoods?.goodsDisposeId?:0,secondGoods?.specialGoods?.toMutableList())
                    val thirdGoods=t?.getOrNull(2)
                    view?.showThirdGoods(thirdGoods?.goodsDisposeName ?: "",thirdGoods?.goodsDisposeId?:0,thirdGoods?.specialGoods?.toMutableList())
                }

                // Nothing is sent to the view on failure, so the three sections keep their earlier
                // content.
                override fun onFailed(code: Int, message: String?) {

                }
            })
        })
    }

    /**
     * 加载商品名称展示
     */
    private fun loadGoodsTitles() {
        addSubscription(NetworkManager.run {
            subscribeObservable(urlServer.goodsDispose(), object :
                MySingleObserver<List<SMGoodsTitle>>() {
                override fun onFailed(code: Int, message: String?) {
                    view?.showGoodsTitles(null)
                }

                override fun onSuccessResult(t: List<SMGoodsTitle>?) {
                    view?.showGoodsTitles(t?.toMutableList())
                }

            })
        })
    }

    /**
     * 加载省钱活动标识
     */
    fun loadSaveMoneyPosition() {
        addSubscription(NetworkManager.run {
            subscribeObservable(urlServer.operatingPosition("saveMoney"),
                object : MySingleObserver<OperatorBean>() {
                    override fun onSuccessResult(bean: OperatorBean?) {
                        view?.showOperator(bean)
                    }

                    override fun onFailed(code: Int, message: String?) {
                        view?.showOperator(null)
                    }

                })
        })
    }
}
