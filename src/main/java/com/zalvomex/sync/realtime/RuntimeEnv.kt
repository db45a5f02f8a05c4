/*
 * Holds process-wide references to the application context and an IUtils that init sets once, and
 * forwards preference, time-conversion and app-version calls to that IUtils. Every accessor except
 * now throws IllegalArgumentException through requireNotNull until init has run.
 * getClearPreferencesEditor builds an editor that wipes preferences while carrying over a few
 * settings and, when present, the licensing values.
 */
package com.zalvomex.sync.realtime

import android.content.Context
import android.content.SharedPreferences
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.params.BuildConfig
import java.util.Date

/**
 * Minimal runtime environment accessor.
 * Supplies SharedPreferences, current time, time conversion, app version and application context.
 */
object RuntimeEnv {
    private var appContext: Context? = null
    private var utils: IUtils? = null

    @JvmStatic
    fun init(context: Context, utils: IUtils){
        // Stores the application context rather than the passed one, so this singleton holds no
        // activity.
        appContext = context.applicationContext
        this.utils = utils;
    }

    @JvmStatic
    fun preferences(): SharedPreferences = requireNotNull(utils).preferences()

    @JvmStatic
    fun convertTime(time: String, defaultValue: Long): Long =
        requireNotNull(utils).convertTimeToMinutes(time, defaultValue)

    @JvmStatic
    fun now(): Date = Date()

    @JvmStatic
    fun getAppVersion(): String = requireNotNull(utils).getAppVersion()
    @JvmStatic
    fun getInstance(): Context = requireNotNull(appContext);


    /**
     * Nothing changes until the caller calls apply or commit on the returned editor.
     * SharedPreferences performs clear before the puts at that point, so the values read here
     * survive regardless of call order.
     */
    @JvmStatic
    fun getClearPreferencesEditor(
        saveReloadTime: Boolean
    ): SharedPreferences.Editor {
        val sharedPreferences = preferences()

        val licenceKey = sharedPreferences.getString("no.loopmeeting.licence_key", null)
        val privateKey = sharedPreferences.getString("no.loopmeeting.private_key", null)
        val validationId = sharedPreferences.getInt("no.loopmeeting.validation_id", 0)
        val updateTriggerTime = sharedPreferences.getString(
            "no.loopmeeting.update_trigger_time", null
        )
        var reloadTime: Long = 0
        // The reload time is carried over only on request; otherwise the clear drops it.
        if (saveReloadTime) {
            reloadTime = sharedPreferences.getLong("no.loopmeeting.screensaver_reload_time", 0)
        }
        val isReception = sharedPreferences.getBoolean("no.loopmeeting.is_reception", false)
        // Falls back to 3 when absent, so a reset always writes a room size.
        val multiRoomSize =
            sharedPreferences.getInt("no.loopmeeting.multi_room_size", 3)
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.putBoolean("no.loopmeeting.is_reception", isReception)
        editor.putInt("no.loopmeeting.multi_room_size", multiRoomSize)
        // Records the running build's version code in the fresh preferences.
        editor.putInt("no.loopmeeting.last_version_code", BuildConfig.VERSION_CODE)
        if (saveReloadTime) {
            editor.putLong("no.loopmeeting.screensaver_reload_time", reloadTime)
        }
        // Licensing values are kept when either key exists. A null one is put as null, which
        // SharedPreferences treats as a removal.
        if (!(privateKey == null && licenceKey == null)) {
            editor.putString("no.loopmeeting.licence_key", licenceKey)
            editor.putString("no.loopmeeting.private_key", privateKey)
            editor.putString("no.loopmeeting.update_trigger_time", updateTriggerTime)
            // A validation id of 0 counts as unset and is not rewritten. Example: licence set,
            // private key null, id 0 and saveReloadTime false keep the reception flag, room size,
            // version code, licence key and any stored trigger time.
            if (validationId != 0) {
                editor.putInt("no.loopmeeting.validation_id", validationId)
            }
        }

        return editor
    }

}
