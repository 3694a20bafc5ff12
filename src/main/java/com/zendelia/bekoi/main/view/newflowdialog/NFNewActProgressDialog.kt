package com.zendelia.bekoi.main.view.newflowdialog

import com.zendelia.bekoi.main.view.newactivitiesview.NewActProgressDialog

/** The draw activity's progress dialog of the new login flow (Constants.loginPopupProcess). */
typealias NFNewActProgressDialog = NewActProgressDialog
