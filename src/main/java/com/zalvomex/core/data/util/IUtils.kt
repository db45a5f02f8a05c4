package com.zalvomex.core.data.util

import android.content.Context
import android.content.SharedPreferences

import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.UserMeetingsResource

import io.reactivex.ObservableTransformer

import java.io.IOException
import java.util.Calendar
import java.util.Date

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Date, preference, locale, sync and email helpers behind one interface, so callers depend on the
 * interface rather than an implementation.
 */
interface IUtils {
    /** Today's calendar at [hourOfDay]:[minute]. */
    fun makeTodayDateFromHourAndMinute(hourOfDay: Int, minute: Int): Calendar

    /** Add [minutes] to a date, returning a Calendar at that instant. */
    fun addMinutes(date: Date, minutes: Long): Calendar

    fun makeCalendar(): Calendar

    /** Converts [time] to minutes, using [defaultValue] as the fallback. */
    fun convertTimeToMinutes(time: String, defaultValue: Long): Long

    /** Format a [Date] to a UI string. */
    fun formatTimeFrmt(date: Date, withTodayCheck: Boolean): String

    /** Hash derived from [mac]. */
    fun generateHash(mac: String): String

    /** Converts the selected rooms array to a set of strings. */
    fun convertSet(rooms_selected: JSONArray): Set<String>

    /**
     * The delimiter default is a Kotlin default, so Java callers must pass every argument.
     */
    fun getDisplayTitle(it: UserMeetingsResource, showSubject: Boolean, nameWithSubject: Boolean, delimiter: String = " - "): String

    /**
     * This overload takes a today check; the next one takes explicit startOfDay and endOfDay
     * bounds.
     */
    fun getTimeString(it: UserMeetingsResource, withTodayCheck: Boolean): String
    fun getTimeString(it: UserMeetingsResource, startOfDay: Long, endOfDay: Long): String

    /** Get the application version name. */
    fun getAppVersion(): String

    /** True iff [themeUrl] is a valid URL. */
    fun isValidUrl(themeUrl: String): Boolean

    // ── Preferences ──────────────────────────────────────────────────────────────
    fun preferences(): SharedPreferences
    /**
     * Changes made through the returned Editor persist only after apply or commit.
     */
    fun getClearPrefferencesEditor(saveReloadTime: Boolean): SharedPreferences.Editor

    // ── Composers ────────────────────────────────────────────────────────────────
    fun getReloadConfigComposer(
        verifyServer: Boolean,
        selectedEmail: String,
        code: String
    ): ObservableTransformer<JSONObject, Any>

    // ── Sync manager requests ────────────────────────────────────────────────────
    fun requestToken(syncManager: SyncManager)
    fun requestUnEnroll(syncManager: SyncManager)

    // ── Misc ─────────────────────────────────────────────────────────────────────
    @Throws(IOException::class)
    fun createDeviceUUID(): String
    fun setLocale(context: Context, language: String?)
    fun changeLanguage(string: String?)
    fun getResourceId(s: String, code: String): Int
    /**
     * Declares JSONException so Java callers must handle it.
     */
    @Throws(JSONException::class)
    fun exportJSON(): JSONObject
    /**
     * Parameters after useFullDisplayName have no default, so a Kotlin call that skips it must
     * name room and resources.
     */
    fun sendEmail(
        context: Context, _to: String, _from: String,
        templateId: String, meetings: List<MeetingResource>?,
        useFullDisplayName: Boolean = false, room: RoomResource?,
        resources: List<String>?
    )
}
