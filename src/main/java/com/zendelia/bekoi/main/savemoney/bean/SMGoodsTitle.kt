package com.zendelia.bekoi.main.savemoney.bean

/** A goods category ("goods dispose") as the backend lists it. */
data class SMGoodsTitle(
    val goodsDisposeId: Long? = null,
    val goodsDisposeName: String? = null,
    val goodsDisposeHint: String? = null
) : ISMGoodsTitle {
    override val titleId: Long get() = goodsDisposeId ?: 0
    override val titleName: CharSequence? get() = goodsDisposeName
    override val titleHint: CharSequence? get() = goodsDisposeHint

    @Transient
    override var isSelect: Boolean = false
}
