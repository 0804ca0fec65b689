/*
 * Turns an optional server error body into a CabDialog built from localized strings. The dialog
 * always has a close button and then a retry button that opens the given URL internally. Its text
 * comes from buildErrorMessageFromErrorBody when a body exists, and otherwise from a generic
 * no-message string.
 */
package com.quatefen.tv.cabdialogfactory

import android.content.Context
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButton
import com.quatefen.cabcommon.CabDialogButtonActionCloseDialog
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.tv.R
import com.quatefen.tv.networkresult.ErrorBody
import javax.inject.Inject

class CabDialogFactory @Inject constructor(
        @ApplicationContext val context: Context
) {
    /**
     * Only a null errorBody gives the fallback text. A non-null body always goes through the
     * formatted message, even when its fields are empty.
     */
    fun buildCabDialogFromErrorBody(errorBody: ErrorBody?, retryButtonUrl: String) = CabDialog(
            title = context.getString(R.string.error_dialog_title),
            content = errorBody?.let { buildErrorMessageFromErrorBody(it) }
                    ?: context.getString(R.string.error_dialog_server_no_message),
            buttons = listOf(
                    CabDialogButton(
                            text = context.getString(R.string.dialog_close),
                            action = CabDialogButtonActionCloseDialog
                    ),
                    CabDialogButton(
                            text = context.getString(R.string.error_retry),
                            action = CabDialogButtonActionOpenUrlInternal(retryButtonUrl)
                    )
            )
    )

    /**
     * The message is the first format argument and the code the second, so the resource's
     * placeholders must follow that order.
     */
    fun buildErrorMessageFromErrorBody(errorBody: ErrorBody) =
            context.getString(
                    R.string.dialog_error_message_with_code,
                    errorBody.errorMessage,
                    errorBody.errorCode
            )
}
