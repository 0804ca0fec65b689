/*
 * Callback contract whose implementers do their work given the current Activity.
 */
package com.quatefen.tv.mysubscription

import android.app.Activity

interface AfterPurchaseAction {
    fun doWhatNeedsToBeDone(activity: Activity)
}
