/*
 * Converts a dialog description in which any field may be null into a fully non-null, Serializable
 * CabDialog. sanitizeDialog fills in defaults and hands each button's action to
 * sanitizeDialogButtonAction, which calls sanitizeDialog again for chained dialogs.
 */
package com.quatefen.cabcommon

import java.io.Serializable

data class CabDialog(
    val title: String,
    val content: String,
    val buttons: List<CabDialogButton>
) : Serializable


/**
 * A missing title, content or button text becomes an empty string, and a missing button_area
 * becomes an empty list.
 */
fun sanitizeDialog(rawJson: CabDialogJson): CabDialog {
    val dialog = rawJson.let{ unsanitizedDialog ->
        CabDialog(
            title = unsanitizedDialog.title ?: "",
            content = unsanitizedDialog.content ?: "",
            buttons = unsanitizedDialog.button_area?.map { unsanitizedButton ->
                CabDialogButton(
                    text = unsanitizedButton.text ?: "",
                    action = sanitizeDialogButtonAction(unsanitizedButton.action)
                )
            } ?: emptyList()
        )
    }

    return dialog
}

/**
 * It never throws on bad input: a null action, a missing required field or an unknown type each
 * yields CabDialogButtonActionMakesNoSense with a reason.
 */
fun sanitizeDialogButtonAction(rawJson: CabDialogButtonActionJson?): CabDialogButtonAction {
    if(rawJson == null) {
        return CabDialogButtonActionMakesNoSense(
            reason = "Für diesen Button wurde keine Action definiert"
        )
    }

    // Types match exactly and are case-sensitive. OPEN_MARKET reads value rather than url,
    // POST_URL_SERVICE defaults a missing value to an empty string, and NEXT_DIALOG recurses to
    // whatever depth the input has.
    return when(rawJson.type){
        "CLOSE_DIALOG" -> CabDialogButtonActionCloseDialog
        "OPEN_URL_INTERNAL" -> rawJson.url?.let{ CabDialogButtonActionOpenUrlInternal(it)} ?: CabDialogButtonActionMakesNoSense(
            reason = "OPEN_URL_INTERNAL braucht eine URL"
        )
        "OPEN_URL_EXTERNAL" -> rawJson.url?.let{ CabDialogButtonActionOpenUrlExternal(it)} ?: CabDialogButtonActionMakesNoSense(
            reason = "OPEN_URL_EXTERNAL braucht eine URL"
        )
        "CLOSE_APPLICATION" -> CabDialogButtonActionCloseApplication
        "DO_NOT_SHOW_MESSAGE_AGAIN" -> CabDialogButtonDontShowAgain
        "NEXT_DIALOG" -> rawJson.dialog?.let{ CabDialogButtonNextDialog(sanitizeDialog(it)) } ?: CabDialogButtonActionMakesNoSense(
            reason = "Next Dialog is empty"
        )
        "OPEN_MARKET" -> rawJson.value?.let{ CabDialogButtonActionGoToAppStore(it) } ?: CabDialogButtonActionMakesNoSense(
            reason = "OPEN MARKET NEEDS URI"
        )
        "POST_URL_SERVICE" -> rawJson.url?.let{ CabDialogButtonActionPost(it, rawJson.value ?: "") } ?: CabDialogButtonActionMakesNoSense(
            reason = "POST_URL_SERVICE braucht eine URL"
        )
        else -> {
            // A null type also lands here, and the reason then ends in "null".
            CabDialogButtonActionMakesNoSense(
                reason = "Unbekannte Action: ${rawJson.type}"
            )
        }
    }
}
