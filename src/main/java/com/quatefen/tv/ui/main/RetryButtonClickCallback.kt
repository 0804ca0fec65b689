/*
 * Runs the supplied retry action when the clicked dialog button's action is an internal-URL action
 * whose first component equals RETRY_ACTION; any other button is ignored.
 */
package com.quatefen.tv.ui.main

import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabdialog.dialog.CabDialogFragment

class RetryButtonClickCallback(private val retryAction: () -> Unit) : CabDialogFragment.ButtonClickCallback {
    override fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction) {
        val urlInternal = cabDialogButtonAction as? CabDialogButtonActionOpenUrlInternal
        val url = urlInternal?.component1()
        if (url == RETRY_ACTION) {
            retryAction()
        }
    }
}
