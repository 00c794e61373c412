/*
 * Stores values as Gson JSON strings in the app's private SharedPreferences file and reads them
 * back into a requested class. Save and read failures are caught and logged. The key details are
 * then tagged on the error reporter and the failure is recorded as a wrapped exception, so callers
 * get false or null instead of an exception. The preferences file is opened on first use and named
 * after the package.
 */
package com.renlara.ara.data.persistence

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.annotation.WorkerThread
import com.renlara.ara.domain.manager.ErrorReportingManager
import com.renlara.ara.domain.persistence.PersistenceManager
import com.google.gson.Gson

class SharedPrefPersistenceManager(
    private val context: Context,
    private val errorReportingManager: ErrorReportingManager
) : PersistenceManager {

    private val gson: Gson = Gson()

    /**
     * Because the file name is the package name, every instance built from this app's Context
     * shares one file, so keys must be distinct across all users of it.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        val sharedPreferencesFileName = context.packageName
        context.getSharedPreferences(sharedPreferencesFileName, Context.MODE_PRIVATE)
    }

    @WorkerThread
    override fun <T> saveData(key: String, value: T): Boolean {

        // apply() writes asynchronously and reports no disk error, so true only means the value
        // was serialised and queued; failures caught here come from Gson or the editor calls.
        return try {

            // A null value becomes the JSON text "null", which getData turns back into null.
            val json = gson.toJson(value)
            val sharedPrefsEditor = sharedPreferences.edit()
            sharedPrefsEditor.putString(key, json)
            sharedPrefsEditor.apply()
            true

        } catch (e: Exception) {

            sendSaveCrashlyticsReport(e, key, value)
            false
        }
    }

    @WorkerThread
    override fun <T> getData(key: String, clazz: Class<T>): T? {

        var value: T? = null

        return try {

            // A missing key gives null from getString, so run is skipped and null is returned
            // without any report.
            sharedPreferences.getString(key, null)?.run {
                // The result is assigned to value rather than returned from run so the catch
                // branch can return the same variable, which stays null when fromJson throws.
                value = gson.fromJson(this, clazz)
            }
            value

        } catch (e: Exception) {

            sendCrashlyticsReport(e, key, clazz)
            value
        }
    }

    @WorkerThread
    override fun clearData(key: String): Boolean {
        // Checked before removing because apply() gives no result; an absent key returns false
        // while the queued remove does nothing.
        val existed = sharedPreferences.contains(key)
        val sharedPrefsEditor = sharedPreferences.edit()
        sharedPrefsEditor.remove(key)
        sharedPrefsEditor.apply()
        return existed
    }

    /**
     * The key and the value's toString are set as custom keys before recordException so they
     * accompany that exception; the value also goes into the log and message text.
     */
    private fun <T> sendSaveCrashlyticsReport(exception: Exception, key: String, value: T?) {

        val errorMsg = "Error saving data: key -> $key, value -> $value"

        Log.e("[SharedPrefsManager] save data: $errorMsg", exception.message, exception)
        errorReportingManager.setCustomKey("shared_prefs_key", key)
        errorReportingManager.setCustomKey("shared_prefs_value", "$value")
        errorReportingManager.recordException(
            PrefsSaveDataException("$errorMsg Original Exception: ${exception.javaClass} - ${exception.localizedMessage}")
        )
    }

    /**
     * Mirrors the save report but records the target class instead of a value, wrapping the
     * original class and message in PrefsGetDataException.
     */
    private fun <T> sendCrashlyticsReport(exception: Exception, key: String, clazz: Class<T>) {

        val errorMsg = "Error getting data: key -> $key, clazz -> $clazz"

        Log.e("[SharedPrefsManager] get data: $errorMsg", exception.message, exception)
        errorReportingManager.setCustomKey("shared_prefs_key", key)
        errorReportingManager.setCustomKey("shared_prefs_clazz", clazz.toString())
        errorReportingManager.recordException(
            PrefsGetDataException("$errorMsg Original Exception: ${exception.javaClass} - ${exception.localizedMessage}")
        )
    }
}
