/*
 * Predicate over DialogManager entries, true only when the held dialog is a LuckGoodsDialog.
 */
package com.zendelia.bekoi.main.home

import com.zendelia.bekoi.main.view.newflowdialog.LuckGoodsDialog
import com.zendelia.bekoi.utils.DialogManager

internal val LuckGoodsDialogFilter: (DialogManager.DialogBean) -> Boolean = { bean ->
    bean.dialog is LuckGoodsDialog
}
