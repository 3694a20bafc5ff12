package app.module.core.main.operation.popup.bean

/** An operation the backend offers for a back-popup slot: the page [jumpData] opens. */
class OperationBean(val id: Long, val title: String?, val jumpData: String?)
