/*
 * Checks how startup JSON becomes dialogs. Missing text and titles become empty strings, and known
 * action types become typed actions. An action that is absent, has an unknown type, or lacks its
 * field becomes CabDialogButtonActionMakesNoSense. The second test checks that a dialog may arrive
 * as an object, an escaped JSON string, an empty string or null.
 */
package com.quatefen.cabcommon

import com.quatefen.cabstartup.CabStartupResponseJson
import com.quatefen.cabstartup.dagger.CabStartupModule
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CabDialogSanitizerTest {

    /**
     * Uses the Moshi instance the startup module provides, so the test runs through that module's
     * adapters.
     */
    private val startupAdapter = CabStartupModule.provideMoshiForPushServiceApi().moshi
        .adapter(CabStartupResponseJson::class.java)

    @Test
    fun startupDialogIsSanitizedIntoButtonsAndActions() {
        val dialog = startupAdapter.fromJson(
            """{"userMessageDialog": {"content": "Neue Version", "button_area": [
                {"text": "Später", "action": {"type": "CLOSE_DIALOG"}},
                {"action": {"type": "OPEN_URL_INTERNAL"}},
                {"text": "Mehr", "action": {"type": "NEXT_DIALOG", "dialog": {"title": "Info"}}},
                {"text": "Melden", "action": {"type": "POST_URL_SERVICE", "url": "https://cab.example/report"}},
                {"text": "Store", "action": {"type": "OPEN_MARKET", "value": "market://details?id=app"}},
                {"text": "Neu", "action": {"type": "SOMETHING_NEW"}},
                {"text": "Leer"}
            ]}}"""
        )!!.userMessageDialog!!

        assertEquals("", dialog.title)
        assertEquals("Neue Version", dialog.content)
        val buttons = dialog.buttons
        assertEquals(listOf("Später", "", "Mehr", "Melden", "Store", "Neu", "Leer"), buttons.map { it.text })
        assertEquals(CabDialogButtonActionCloseDialog, buttons[0].action)
        // The second button has an action type but no url, and its action still comes out as
        // MakesNoSense.
        assertTrue(buttons[1].action is CabDialogButtonActionMakesNoSense)
        // The nested dialog gets the same defaults: missing content becomes "" and missing buttons
        // become an empty list.
        assertEquals(CabDialogButtonNextDialog(CabDialog("Info", "", emptyList())), buttons[2].action)
        // POST_URL_SERVICE keeps the url. Its second value is "" when the JSON gives none.
        assertEquals(CabDialogButtonActionPost("https://cab.example/report", ""), buttons[3].action)
        assertEquals(CabDialogButtonActionGoToAppStore("market://details?id=app"), buttons[4].action)
        assertTrue(buttons[5].action is CabDialogButtonActionMakesNoSense)
        assertTrue(buttons[6].action is CabDialogButtonActionMakesNoSense)
    }

    @Test
    fun dialogMayComeAsObjectAsJsonStringOrNotAtAll() {
        // Moshi consults adapters in the order they were added, so the multi-format adapter is
        // asked before the reflective factory. The multi-format adapter is handed a separate
        // reflective Moshi of its own.
        val adapter = Moshi.Builder()
            .add(MultipleFormatsCabDialogSanitizingAdapter(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter(CabStartupResponseJson::class.java)
        val expected = CabDialog("T", "C", listOf(CabDialogButton("OK", CabDialogButtonActionCloseDialog)))

        val inline = """{"title": "T", "content": "C", "button_area": [{"text": "OK", "action": {"type": "CLOSE_DIALOG"}}]}"""
        assertEquals(expected, adapter.fromJson("""{"userMessageDialog": $inline}""")!!.userMessageDialog)
        // Escaping every quote turns the object into the content of a JSON string.
        val quoted = inline.replace("\"", "\\\"")
        assertEquals(expected, adapter.fromJson("""{"userMessageDialog": "$quoted"}""")!!.userMessageDialog)
        // An empty string yields no dialog, the same as null does.
        assertNull(adapter.fromJson("""{"userMessageDialog": ""}""")!!.userMessageDialog)
        assertNull(adapter.fromJson("""{"userMessageDialog": null}""")!!.userMessageDialog)
    }
}
