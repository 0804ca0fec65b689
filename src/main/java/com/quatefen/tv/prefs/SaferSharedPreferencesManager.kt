/*
 * Wraps the app's default SharedPreferences with typed load and save helpers for named keys, plus
 * accessors for a few fixed entries such as a device id, search history and counters. Every save
 * commits synchronously, and the Int and Long loads return -1 when a key was never written. The
 * search history round-trips through a Moshi list adapter as a JSON string, and the device id is
 * created and stored on its first read.
 */
package com.quatefen.tv.prefs

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.preference.PreferenceManager
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.tv.core.model.ChannelId
import com.quatefen.tv.core.model.DeviceId
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Single
import java.io.IOException
import java.util.UUID
import javax.inject.Inject
import timber.log.Timber

@PerApplication
class SaferSharedPreferencesManager @Inject constructor(
    @ApplicationContext val context: Context,
    val moshi: Moshi
) {

    /**
     * Default preferences file, so these keys share one namespace with any other code that reads
     * default preferences.
     */
    private val sharedPreferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Built from a parameterized MutableList type so Moshi can resolve the String element type at
     * runtime.
     */
    private val localSearchHistoryJsonAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        )
    )


    /**
     * These strings are the stored key names; renaming one leaves values saved under the old name
     * unreachable.
     */
    private val lastSelectedChannelKey = Key("KEY_LAST_SELECTED_CHANNEL_SEQUENCE_NAME")
    private val localSearchHistoryKey = Key("LOCAL_SEARCH_KEY")
    private val whatsNewVersionKey = Key("WHATS_NEW_VERSION_KEY")
    private val deviceIdKey = Key("DEVICE_ID_KEY")
    private val inAppReviewExecutionDate = Key("IN_APP_REVIEW_EXECUTION_DATE")
    private val appStartCounter = Key("APP_START_COUNTER")

    /**
     * With nothing stored, a random UUID is saved and returned; later calls read back that same
     * value.
     */
    fun getDeviceId(): DeviceId =
        loadString(deviceIdKey)?.let { DeviceId(it) }
            ?: UUID.randomUUID().toString().also { saveString(deviceIdKey, it) }
                .let { DeviceId(it) }

    fun loadAppStartCounter(): Long = loadLong(appStartCounter)

    /**
     * The contains check lets callers tell a missing key (null) from a stored false.
     */
    fun loadBoolean(key: Key): Boolean? {
        return if (sharedPreferences.contains(key.name))
            sharedPreferences.getBoolean(key.name, false)
        else
            null
    }

    fun loadInAppReviewExecutionDate(): Long =
        loadLong(inAppReviewExecutionDate)

    fun loadInt(key: Key): Int = sharedPreferences.getInt(key.name, -1)

    /**
     * Deferred so the preference is read at subscription time rather than when the Single is
     * built; a missing or blank value yields None.
     */
    fun loadLastSelectedChannelId(): Single<Option<ChannelId>> {
        return Single.defer {
            val lastSelectedChannelValue: String? = loadString(lastSelectedChannelKey)
            if (lastSelectedChannelValue.isNullOrBlank())
                Single.just<Option<ChannelId>>(None)
            else
                Single.just<Option<ChannelId>>(Some(ChannelId(lastSelectedChannelValue)))
        }
    }

    fun loadLocalSearchHistory(): List<String> {
        val jsonString: String? = loadString(localSearchHistoryKey)
        // A missing value, a JSON null, or JSON that throws IOException all end as an empty list;
        // only the IOException is logged.
        return try {
            jsonString?.let {
                localSearchHistoryJsonAdapter.fromJson(jsonString)
            }
        } catch (e: IOException) {
            Timber.e(e)
            listOf()
        } ?: listOf()
    }

    /**
     * Gives -1 for a missing key, which is what the counter and review-date loaders return before
     * their first save.
     */
    fun loadLong(key: Key): Long = sharedPreferences.getLong(key.name, -1)

    fun loadString(key: Key): String? = sharedPreferences.getString(key.name, null)

    fun loadString(key: Key, defaultValue: String): String =
        sharedPreferences.getString(key.name, defaultValue) ?: defaultValue

    fun loadWhatsNewVersion(): Int =
        loadInt(whatsNewVersionKey)

    /**
     * SharedPreferences holds listeners weakly, so the caller must keep its own reference for
     * callbacks to keep arriving.
     */
    fun registerOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
    }

    fun saveAppStartCounter(startCount: Long) {
        saveLong(appStartCounter, startCount)
    }

    fun saveBoolean(key: Key, value: Boolean) {
        // commit writes to disk on the calling thread and blocks until done.
        val editor = sharedPreferences.edit()
        editor.putBoolean(key.name, value)
        editor.commit()
    }

    fun saveInAppReviewExecutionDate(executionDate: Long) {
        saveLong(inAppReviewExecutionDate, executionDate)
    }

    fun saveInt(key: Key, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key.name, value)
        editor.commit()
    }

    fun saveLastSelectedChannelId(channelId: ChannelId) {
        saveString(lastSelectedChannelKey, channelId.value)
    }

    fun saveLocalSearchHistory(localSearchHistory: List<String>) {
        saveString(localSearchHistoryKey, localSearchHistoryJsonAdapter.toJson(localSearchHistory))
    }

    fun saveLong(key: Key, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key.name, value)
        editor.commit()
    }

    /**
     * A null value passed to putString removes the key.
     */
    fun saveString(key: Key, value: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(key.name, value)
        editor.commit()
    }

    fun saveWhatsNewVersion(whatsNewVersion: Int) {
        saveInt(whatsNewVersionKey, whatsNewVersion)
    }

    fun unregisterOnSharedPreferenceChangeListener(listener: OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

    data class Key(val name: String)
}
