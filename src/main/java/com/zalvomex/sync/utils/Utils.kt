package com.zalvomex.sync.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncCommand
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.Event
import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.sync.common.di.SchedulerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.ObservableTransformer
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Adapter that exposes RoomAppSync helpers through IUtils so they can be injected; most members
 * pass their arguments straight through.
 */
class Utils @Inject constructor() : IUtils {
    override fun preferences(): SharedPreferences = RoomAppSync.preferences()

    override fun getClearPrefferencesEditor(saveReloadTime: Boolean): SharedPreferences.Editor =
        RoomAppSync.getClearPrefferencesEditor(saveReloadTime)

    override fun isValidUrl(themeUrl: String): Boolean = RoomAppSync.isValidUrl(themeUrl)

    override fun getAppVersion(): String = RoomAppSync.getAppVersion()

    override fun generateHash(mac: String): String = RoomAppSync.generateHash(mac)

    @Throws(IOException::class)
    override fun createDeviceUUID(): String = RoomAppSync.createDeviceUUID()

    override fun getResourceId(pVariableName: String, code: String): Int = RoomAppSync.getResourceId(pVariableName,code)

    override fun convertSet(rooms_selected: JSONArray): Set<String> = RoomAppSync.convertSet(rooms_selected)

    override fun changeLanguage(language: String?) = RoomAppSync.changeLanguage(language)


    override fun getReloadConfigComposer(
        verifyServer: Boolean,
        selectedEmail: String,
        code: String,
    ): ObservableTransformer<JSONObject, Any> = RoomAppSync.getReloadConfigComposer(verifyServer,selectedEmail, code)

    override fun makeCalendar(): Calendar = RoomAppSync.makeCalendar()

    override fun makeTodayDateFromHourAndMinute(hour: Int, min: Int): Calendar = RoomAppSync.makeTodayDateFromHourAndMinute(hour, min)

    override fun addMinutes(date: Date, minutes: Long): Calendar = RoomAppSync.addMinutes(date, minutes)

    override fun formatTimeFrmt(date: Date, withTodayCheck: Boolean): String = RoomAppSync.formatTimeFrmt(date, withTodayCheck)

    @Throws(JSONException::class)
    override fun exportJSON(): JSONObject = RoomAppSync.exportJSON()

    /**
     * A null language leaves the default locale and the resources untouched.
     */
    override fun setLocale(context: Context, language: String?) {
        if (language != null) {
            // "lang-COUNTRY" codes are split into language and country
            val locale: Locale = if (language.contains("-")) {
                val sp: List<String> = language.split("-")
                // "nb-NO" gives Locale("nb", "NO"). Only the first two parts are used, so
                // "zh-Hant-TW" becomes language "zh" with country "Hant".
                if (sp.size >= 2) Locale(sp[0], sp[1]) else Locale(language)
            } else {
                Locale(language)
            }
            // From API 24 only the display category follows the chosen language. Formatting stays
            // Locale.US, so numbers and dates keep one format whatever the UI language is. Older
            // releases have no locale categories, so the whole default changes.
            if (Build.VERSION.SDK_INT >= 24) {
                Locale.setDefault(Locale.Category.DISPLAY, locale)
                Locale.setDefault(Locale.Category.FORMAT, Locale.US)
            } else {
                Locale.setDefault(locale)
            }
            val config = Configuration()
            config.setLocale(locale)
            // The new Configuration carries only the locale, and updateConfiguration applies it to
            // this context's resources.
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }
    }

    override fun sendEmail(
            context: Context,
            _to: String,
            _from: String,
            templateId: String,
            meetings: List<MeetingResource>?,
            useFullDisplayName: Boolean,
            room: RoomResource?,
            resources: List<String>?,
    ) {
        // The mail manager is looked up on each call from the application-level Hilt entry point,
        // since this class receives nothing through its constructor.
        EntryPointAccessors.fromApplication(RoomAppSync.getInstance().applicationContext, SchedulerEntryPoint::class.java)
            .mailManager().sendEmail(context, _to, templateId, meetings, useFullDisplayName, room, resources)
    }

    /**
     * The cast requires an Event; any other UserMeetingsResource throws ClassCastException. The
     * same holds for both getTimeString overloads.
     */
    override fun getDisplayTitle(
        it: UserMeetingsResource,
        showSubject: Boolean,
        nameWithSubject: Boolean,
        delimiter: String
    ): String {
        return com.zalvomex.model.getDisplayTitle(it as Event, showSubject, nameWithSubject, delimiter).toString()
    }

    override fun getTimeString(it: UserMeetingsResource, withTodayCheck: Boolean): String {
        return com.zalvomex.model.getTimeString(it as Event, withTodayCheck).toString()
    }

    override fun getTimeString(it: UserMeetingsResource, startOfDay: Long, endOfDay: Long): String {
        return com.zalvomex.model.getTimeString(it as Event, startOfDay, endOfDay).toString()
    }

    override fun convertTimeToMinutes(time: String, defaultValue: Long): Long {
        return RoomAppSync.convertTime(time, defaultValue)
    }

    override fun requestUnEnroll(syncManager: SyncManager) {
        // This only queues the SelfDelete command with the SyncManager and returns at once.
        syncManager.requestSync(SyncCommand.SelfDelete)
    }

    override fun requestToken(syncManager: SyncManager) {
        syncManager.requestSync(SyncCommand.RefreshToken)
    }
}
