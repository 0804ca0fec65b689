/*
 * Moshi adapter that reads a dialog given either as a JSON object or as a string of JSON. It
 * parses the dialog to CabDialogJson and passes any non-null result to sanitizeDialog. JSON null
 * or an empty string yields null.
 */
package com.quatefen.cabcommon

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson

class MultipleFormatsCabDialogSanitizingAdapter(val moshi: Moshi) {

    /**
     * Parses the JSON text carried inside a string token, separately from the outer reader.
     */
    private val cabDialogJsonAdapter = moshi.adapter(CabDialogJson::class.java)

    @FromJson
    fun fromJson(
            reader: JsonReader,
            defaultAdapter: JsonAdapter<CabDialogJson>
    ): CabDialog? {

        // peek picks the format without consuming the token. Any token other than an object, a
        // string or null throws IllegalStateException.
        val maybeDialog: CabDialogJson? = when(reader.peek()){
            JsonReader.Token.BEGIN_OBJECT -> {
                defaultAdapter.fromJson(reader)
            }
            // An empty string gives null instead of a parse failure.
            JsonReader.Token.STRING -> {
                reader.nextString()
                        .takeIf { it != "" }
                        ?.let{ cabDialogJsonAdapter.fromJson(it) }
            }
            JsonReader.Token.NULL -> {
                reader.nextNull()
            }
            else -> { error("This should never happen!")}
        }

        return maybeDialog?.let{ sanitizeDialog(maybeDialog) }
    }

    @ToJson
    fun toJson(
            jsonWriter: JsonWriter,
            cabDialog: CabDialog,
            defaultAdapter: JsonAdapter<CabDialogJson>) {
        TODO("never going back")
    }
}
