package com.zendelia.bekoi.utils.advertising.tableplaque

import com.blankj.utilcode.util.LogUtils
import com.zendelia.bekoi.utils.advertising.ClickRecordUtil

/**
 * The steps every interstitial ad network goes through. Subclasses load in [loadTablePlaqueAd],
 * show in [adPrepareShow] and report the SDK's callbacks through [adResponse], [adShow],
 * [adClick], [adClose] and [adShowError]; this class reports them to the backend and to the page.
 * A loaded ad is shown at once unless the request is a pre-load. After a close or a failure the
 * manager lets go of the request.
 */
open class BaseTablePlaqueManager {

    private val tag = "BaseTablePlaqueManager"

    var tablePlaqueBean: TablePlaqueBean? = null

    private var isLoadSuccess = false

    open fun loadTablePlaqueAd(tablePlaqueBean: TablePlaqueBean) {
        LogUtils.e(tag, "loadTablePlaqueAd====adId:${tablePlaqueBean.codeSeat.adId}")
        this.tablePlaqueBean = tablePlaqueBean
        isLoadSuccess = false
        tablePlaqueBean.onAdPrepareShow = {
            if (isLoadSuccess && this.tablePlaqueBean === tablePlaqueBean) {
                adPrepareShow(tablePlaqueBean)
            }
        }
        ClickRecordUtil.advertising("request", tablePlaqueBean.codeSeat)
    }

    open fun adPrepareShow(tablePlaqueBean: TablePlaqueBean) {}

    open fun onDestroy() {
        tablePlaqueBean = null
    }

    fun adResponse(isSuccess: Boolean) {
        LogUtils.e(tag, "adResponse====isSuccess:$isSuccess")
        val bean = tablePlaqueBean ?: return
        if (isSuccess) {
            isLoadSuccess = true
            ClickRecordUtil.advertising("response", bean.codeSeat)
            if (!bean.isPreLoad) {
                adPrepareShow(bean)
            }
        } else {
            bean.showBlock(false)
            onDestroy()
        }
    }

    fun adShow() {
        LogUtils.e(tag, "adShow")
        val bean = tablePlaqueBean ?: return
        ClickRecordUtil.advertising("show", bean.codeSeat)
        bean.showBlock(true)
    }

    fun adClick() {
        LogUtils.e(tag, "adClick")
        val bean = tablePlaqueBean ?: return
        ClickRecordUtil.advertising("click", bean.codeSeat)
        bean.clickBlock?.invoke()
    }

    fun adClose() {
        LogUtils.e(tag, "adClose")
        val bean = tablePlaqueBean ?: return
        bean.closeBlock()
        onDestroy()
    }

    fun adShowError() {
        LogUtils.e(tag, "adShowError")
        val bean = tablePlaqueBean ?: return
        bean.showBlock(false)
        onDestroy()
    }
}
