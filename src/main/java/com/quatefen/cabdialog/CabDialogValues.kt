/*
 * Holds the JSON UTF-8 media type, which is null if parsing fails.
 */
package com.quatefen.cabdialog

import okhttp3.MediaType

class CabDialogValues {
    companion object {
        val CAB_MEDIA_TYPE: MediaType? = MediaType.parse("application/json;charset=UTF-8")
    }
}
