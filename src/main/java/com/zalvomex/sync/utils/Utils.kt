/*
 * Implements IUtils mostly by passing each call on to static helpers on RoomAppSync, so this
 * injectable instance adds no state of its own. Only a few methods have their own logic: they set
 * the process locale and app resources, cast meeting resources to Event for formatting, or post
 * sync commands to a SyncManager. Below the interface methods, typed getters read single settings
 * from the shared preferences on every call. They turn stored units such as seconds, minutes after
 * midnight or percentages into the forms callers use. Companion getters reach the same preferences
 * without an instance, and getThemeUrlType relies on two of them to check theme addresses.
 */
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
import com.zalvomex.model.getDisplayTitle
import com.zalvomex.model.getTimeString
import com.zalvomex.params.Defaults
import com.zalvomex.sync.common.di.SchedulerEntryPoint
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.ObservableTransformer
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no fields, since every result comes from RoomAppSync, the preferences or the arguments, so
 * separate instances behave the same.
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


    /**
     * The reload is returned as an Rx transformer that callers apply to a stream of JSONObject,
     * with all three arguments passed through to RoomAppSync.
     */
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

    override fun setLocale(context: Context, language: String?) {
        // A null language leaves the default locale and the resources untouched.
        if (language != null) {
            // "lang-COUNTRY" codes are split into language and country
            val locale: Locale = if (language.contains("-")) {
                // Only the first two parts are used, so "en-GB" gives Locale("en", "GB") and
                // "zh-Hant-TW" gives Locale("zh", "Hant").
                val sp: List<String> = language.split("-")
                if (sp.size >= 2) Locale(sp[0], sp[1]) else Locale(language)
            } else {
                Locale(language)
            }
            // From API 24 only the display category follows the chosen language, while number and
            // date formatting is pinned to Locale.US whatever language is set; older versions have
            // no categories and switch the whole default.
            if (Build.VERSION.SDK_INT >= 24) {
                Locale.setDefault(Locale.Category.DISPLAY, locale)
                Locale.setDefault(Locale.Category.FORMAT, Locale.US)
            } else {
                Locale.setDefault(locale)
            }
            // The new Configuration is applied to the given context's resources, so strings loaded
            // through that context afterwards use the chosen locale.
            val config = Configuration()
            config.setLocale(locale)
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
        // The mail manager is looked up through the Hilt entry point on the application context on
        // each call rather than injected, and it receives the recipient, template, meetings, room
        // and resources as given.
        EntryPointAccessors.fromApplication(RoomAppSync.getInstance().applicationContext, SchedulerEntryPoint::class.java)
            .mailManager().sendEmail(context, _to, templateId, meetings, useFullDisplayName, room, resources)
    }

    override fun getDisplayTitle(
        it: UserMeetingsResource,
        showSubject: Boolean,
        nameWithSubject: Boolean,
        delimiter: String
    ): String {
        // The argument must be an Event; any other UserMeetingsResource makes the cast throw
        // ClassCastException.
        return (it as Event).getDisplayTitle(showSubject, nameWithSubject, delimiter)
    }

    override fun getTimeString(it: UserMeetingsResource, withTodayCheck: Boolean): String {
        // Same Event requirement as getDisplayTitle.
        return (it as Event).getTimeString(withTodayCheck)
    }

    override fun getTimeString(it: UserMeetingsResource, startOfDay: Long, endOfDay: Long): String {
        return (it as Event).getTimeString(startOfDay, endOfDay)
    }

    override fun convertTimeToMinutes(time: String, defaultValue: Long): Long {
        return RoomAppSync.convertTime(time, defaultValue)
    }

    override fun requestUnEnroll(syncManager: SyncManager) {
        // Only posts SyncCommand.SelfDelete to the manager; the unenrolment runs wherever that
        // command is handled.
        syncManager.requestSync(SyncCommand.SelfDelete)
    }

    override fun requestToken(syncManager: SyncManager) {
        // Only posts SyncCommand.RefreshToken; the token itself is fetched by whatever handles
        // that command.
        syncManager.requestSync(SyncCommand.RefreshToken)
    }

    // ── Settings, as the settings screens read them: each from its preference key ─────────────
    fun isReception(): Boolean = preferences().getBoolean("no.loopmeeting.is_reception", false)
    /**
     * Like every getter in this block, this reads the preferences on each call with no caching, so
     * a value written elsewhere is seen at once; a missing key falls back to the literal default
     * shown.
     */
    fun isSocketMode(): Boolean = preferences().getBoolean("no.loopmeeting.socket_mode", false)
    fun isCentralSetup(): Boolean = preferences().getBoolean("no.loopmeeting.is_central_setup", false)
    /**
     * An unset server type falls back to Defaults.SERVER_TYPE.
     */
    fun getServerType(): Int = preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE)
    /**
     * String settings return null when the key was never stored, so callers must handle null.
     */
    fun getCalendarServer(): String? = preferences().getString("no.loopmeeting.calendar_server", null)
    fun getCalendarUsername(): String? = preferences().getString("no.loopmeeting.calendar_username", null)
    fun getCalendarPassword(): String? = preferences().getString("no.loopmeeting.calendar_password", null)
    fun getRoomEmail(): String? = preferences().getString("no.loopmeeting.room_email", null)
    fun getReportEmail(): String? = preferences().getString("no.loopmeeting.report_email", null)
    fun getClearingEmail(): String? = preferences().getString("no.loopmeeting.clearing_email", null)
    fun isClearing(): Boolean = preferences().getBoolean("no.loopmeeting.clearing", false)
    fun getLanguage(): String? = preferences().getString("no.loopmeeting.language", null)
    fun getLogoUrl(): String? = preferences().getString("no.loopmeeting.logo_url", null)

    /** 1 = background image, 2 = signage page; a type whose address is not a valid URL counts as 0. */
    fun getThemeUrlType(): Long {
        // A type of 1 is checked against theme_url and a type of 2 against ls_url; any other
        // stored value, such as 0 or 3, is returned unchanged without a URL check.
        val urlType = preferences().getLong("no.loopmeeting.theme_url_type", 0)
        return when {
            urlType == 1L && !isValidUrl(getBackgroundUrl()) -> 0L
            urlType == 2L && !isValidUrl(getLsUrl()) -> 0L
            else -> urlType
        }
    }
    fun canAddNewMeeting(): Boolean = preferences().getBoolean("no.loopmeeting.can_add_new_meeting", false)
    /**
     * Unlike can_add_new_meeting, the NFC and next-day options default to true when unset.
     */
    fun canAddNewMeetingNfc(): Boolean = preferences().getBoolean("no.loopmeeting.can_add_new_meeting_nfc", true)
    fun canAddNewMeetingNextDay(): Boolean = preferences().getBoolean("no.loopmeeting.can_add_new_meeting_next_day", true)
    fun canTeamsMeeting(): Boolean = preferences().getBoolean("no.loopmeeting.teams_meeting", false)
    fun isMultiRoomEnabled(): Boolean = preferences().getBoolean("no.loopmeeting.multi_room_enabled", false)
    fun getDevicePassword(): String? = preferences().getString("no.loopmeeting.device_password", null)
    /** Stored in seconds. */
    fun getConfirmTimeoutMillis(): Long = TimeUnit.SECONDS.toMillis(preferences().getLong("no.loopmeeting.confirm_timeout", 0L))
    /**
     * Returned in minutes without conversion, and 120 when unset.
     */
    fun getScreensaverTimeoutInMinutes(): Long = preferences().getLong("no.loopmeeting.screensaver_timeout", 120L)
    /** Working hours are stored in minutes after midnight and shown as milliseconds of the day. */
    fun getWorkdayStartVisualization(): Long = TimeUnit.MINUTES.toMillis(preferences().getLong("no.loopmeeting.working_hours_start", 8 * 60 + 30L))
    fun getWorkdayEndVisualization(): Long = TimeUnit.MINUTES.toMillis(preferences().getLong("no.loopmeeting.working_hours_end", 17 * 60L))
    fun getShowMeetingSubject(): Boolean = preferences().getBoolean("no.loopmeeting.show_meeting_subject", true)
    fun getShowMeetingNameWithSubject(): Boolean = preferences().getBoolean("no.loopmeeting.show_meeting_name_with_subject", true)
    fun getPinCodeForMeeting(): Boolean = preferences().getBoolean("no.loopmeeting.pin_code_for_meeting", false)
    fun getPin(): String? = preferences().getString("no.loopmeeting.pin", null)
    fun getShowRemainingTimeWheel(): Boolean = preferences().getBoolean("no.loopmeeting.show_remaining_timewheel", true)
    /**
     * The key is spelled show_shedule_main, and the value must be written under exactly that name.
     */
    fun getShowScheduleMain(): Boolean = preferences().getBoolean("no.loopmeeting.show_shedule_main", false)
    /** Minutes after midnight as milliseconds; -1 (no reboot) stays -1. */
    fun getRebootTime(): Long {
        val minutes = preferences().getLong("no.loopmeeting.reboot_time", -1L)
        // A stored 150 (02:30) becomes 9,000,000 ms.
        return if (minutes != -1L) TimeUnit.MINUTES.toMillis(minutes) else minutes
    }
    fun getMorningReminder(): Boolean = preferences().getBoolean("no.loopmeeting.morning_reminder", false)

    /**
     * These getters read RoomAppSync.preferences() directly, so they work without a Utils
     * instance. getBackgroundTint reads a key under the no.loopvisit prefix, unlike the others, so
     * that value must be stored under that exact name.
     */
    companion object {
        /** A transparent status colour shows the background at half strength. */
        fun getThemeAlpha(): Float =
            if (RoomAppSync.preferences().getBoolean("no.loopmeeting.transparent_status_color", false)) 0.5f else 0.0f
        // A stored null is turned into an empty string, so this and getBackgroundUrl never return
        // null.
        fun getLsUrl(): String = RoomAppSync.preferences().getString("no.loopmeeting.ls_url", "") ?: ""
        fun getBackgroundUrl(): String = RoomAppSync.preferences().getString("no.loopmeeting.theme_url", "") ?: ""
        /** Stored as a percentage: 75 gives 0.75. */
        fun getBackgroundTint(): Float = RoomAppSync.preferences().getInt("no.loopvisit.background_tint", 0).toFloat() / 100.0f
        fun getStatusHeader(): Boolean = RoomAppSync.preferences().getBoolean("no.loopmeeting.status_header", false)
    }
}
