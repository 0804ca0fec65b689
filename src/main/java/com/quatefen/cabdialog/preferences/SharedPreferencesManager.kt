/*
 * Remembers dialogs marked not to be shown again by keeping an uppercase hex MD5 of each content
 * text in one string set in the default shared preferences. dontShowDialog checks a text's hash
 * against that set, and dontShowDialogAgain adds the hash and writes the set back.
 */
package com.quatefen.cabdialog.preferences

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication

import java.security.MessageDigest

import javax.inject.Inject

@PerApplication
class SharedPreferencesManager @Inject constructor(
    @ApplicationContext context: Context
) {
    private val SP_KEY_DONT_SHOW_AGAIN =
        "dont show this dialog again"

    private val sp = PreferenceManager.getDefaultSharedPreferences(context)

    private val editor = sp.edit()

    private fun getDontShowAgainSet(): MutableList<String> =
        sp.getStringSet(SP_KEY_DONT_SHOW_AGAIN, emptySet())
            ?.toMutableList() ?: emptySet<String>().toMutableList()

    /**
     * Each digest byte becomes two uppercase hex digits, high nibble first. The 0x0f mask drops
     * the sign bits that toInt adds, so byte -1 gives "FF", and a 16-byte digest gives 32
     * characters.
     */
    private fun String.toMD5(): String {
        val bytes = MessageDigest.getInstance("MD5").digest(this.toByteArray())
        val result = StringBuilder(bytes.size * 2)
        bytes.forEach {
            val i = it.toInt()
            result.append("0123456789ABCDEF"[i shr 4 and 0x0f])
            result.append("0123456789ABCDEF"[i and 0x0f])
        }
        return result.toString()
    }

    fun dontShowDialog(contentText: String) = contentText.toMD5() in getDontShowAgainSet()

    fun dontShowDialogAgain(contentText: String) {
        getDontShowAgainSet().let {
            // The set is rewritten only when the hash is new, and a fresh Set built from the list
            // is stored.
            if (contentText.toMD5() !in it) {
                it += contentText.toMD5()
                editor.putStringSet(SP_KEY_DONT_SHOW_AGAIN, it.toSet()).apply()
            }
        }
    }
}
