/*
 * Moshi adapter that passes each parsed CabDialogJson through sanitizeDialog, turning a null input
 * into a null CabDialog.
 */
package com.quatefen.cabcommon

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CabDialogSanitizingAdapter() {

    @FromJson
    fun fromJsonString(cabDialogJson: CabDialogJson?): CabDialog? = cabDialogJson?.let { sanitizeDialog(it) }

    @ToJson
    fun toJson(cabDialog: CabDialog): CabDialogJson = TODO("never going back")
}
