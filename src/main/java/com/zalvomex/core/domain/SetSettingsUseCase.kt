/*
 * Exposes the settings screen's state and actions: it stores the room settings in shared
 * preferences, derives working days, per-day working hours and a screen-saver flag from those
 * preferences, and runs device actions such as resetting, exiting to Android and changing the time
 * zone. The derived values form a chain of StateFlows: a change in sync status re-reads the
 * working days, those days and the sync status select each day's hours, and the hours together
 * with the user-interaction delay drive the screen-saver flag. Update and connection tests are
 * driven by boolean event flows that callers set and then reset after handling. All work is
 * launched in the injected scope, mostly on Dispatchers.IO.
 */
package com.zalvomex.core.domain

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalvomex.Helpers
import com.zalvomex.IDeviceAdmin
import com.zalvomex.IUpdateManager
import com.zalvomex.PreferenceKeys
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.params.BuildConfig
import com.zalvomex.params.Defaults
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch

/** The working days, a comma-separated list of two-letter day codes ("MO,TU,..."). */
const val PREF_WORKINGDAYS = PreferenceKeys.WORKING_DAYS

/**
 * Its StateFlows are shared with WhileSubscribed(5000), so each upstream stays active for five
 * seconds after its last collector leaves and restarts on the next collector.
 */
class SetSettingsUseCase @Inject constructor(
    private val viewModelScope: CoroutineScope,
    val updator: IUpdateManager,
    val deviceAdmin: IDeviceAdmin,
    val utils: IUtils,
    val lockDeviceUseCase: LockDeviceUseCase,
    val syncManager: SyncManager,
    @ApplicationContext val context: Context
) {

    val betaUpdate = MutableStateFlow(false)
    /**
     * The event flags are StateFlows, so setting true while already true emits nothing; the reset
     * to false by onUpdateChecked or onTestConnectionChecked is what lets the next request be
     * seen.
     */
    val updateEventOccurred = MutableStateFlow(false)
    val testEventOccurred = MutableStateFlow(false)

    /**
     * Sync status shared as a StateFlow that starts at Status.Idle; its changes are what trigger
     * the preference re-reads below, together with working-day changes for the hours.
     */
    private val isSyncing = syncManager.isSyncing().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Status.Idle
    )

    // Re-read the stored working days every time the sync status changes
    val workingDaysString: StateFlow<String> = isSyncing.map {
        // Falls back to Defaults.WORKING_DAYS both when the key is missing and when a null string
        // comes back.
        utils.preferences().getString(PREF_WORKINGDAYS, Defaults.WORKING_DAYS) ?: Defaults.WORKING_DAYS
    }.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Defaults.WORKING_DAYS
    )

    /**
     * Milliseconds for which a user interaction keeps the screen saver off; 0 means no recent
     * interaction. It is set only through setUserInteraction.
     */
    private val userInteraction = MutableStateFlow(0L)

    // The entries are day codes as the settings writers store them ("MO,TU,FR")
    val workingDays: StateFlow<Set<DayOfWeek>> = workingDaysString.transform {
        // Each string is handed to DayOfWeekCollector together with this flow's collector, which
        // does the emitting; until the first string arrives the value is an empty set.
        DayOfWeekCollector(this).emit(it)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptySet()
    )

    // Working hours per day, in minutes since midnight
    val dailyWorkingHours: StateFlow<Map<DayOfWeek, Pair<Long, Long>>> = combine(workingDays, isSyncing) { workingDays, _ ->
        val default = 8L * 60 + 30 to 17L * 60
        // Only days in workingDays get an entry, and each falls back to 8:30 to 17:00 (510 and
        // 1020 minutes) when no per-day value is stored. Values written by setSettings are picked
        // up only when workingDays or the sync status next emits.
        workingDays.associateWith { day ->
            val from = utils.preferences().getLong("no.loopmeeting.working_hours_start_${day.name}", default.first)
            val to = utils.preferences().getLong("no.loopmeeting.working_hours_end_${day.name}", default.second)
            from to to
        }
    }.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyMap()
    )

    val saverWait = MutableStateFlow(0L)

    /**
     * flatMapLatest cancels the running timer loop whenever the interaction delay or the hours
     * change, and starts a fresh loop with the new values.
     */
    val screenSaver: StateFlow<Boolean> = combine(userInteraction, dailyWorkingHours) { interaction, dailyWorkingHours ->
        interaction to dailyWorkingHours
    }.flatMapLatest { (interaction, dailyWorkingHours) ->
        flow {
            // A recent user interaction keeps the screen saver off for its duration
            if (interaction > 0) {
                emit(false)
                // After setUserInteraction(true) this waits 120000 ms before the loop checks the
                // hours. A second true while the value is still 120000 does not re-emit, so the
                // wait is not restarted.
                delay(interaction)
            }
            while (true) {
                val now = LocalDateTime.now()
                val workingHours = dailyWorkingHours[now.dayOfWeek]
                val minutes = now.hour * 60L + now.minute
                // The upper bound is exclusive. With hours 510 to 1020, 08:30 (510) gives false
                // and 17:00 (1020) gives true. A day missing from the map, such as a non-working
                // day, gives true.
                emit(workingHours == null || minutes !in workingHours.first until workingHours.second)
                // The hours are checked again once a minute, and distinctUntilChanged below keeps
                // repeated equal results from reaching collectors.
                delay(TimeUnit.MINUTES.toMillis(1))
            }
        }
    }.distinctUntilChanged().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    fun resetAllSettings() {
        viewModelScope.launch(Dispatchers.IO) {
            val mDPM = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
            // The reset runs only for the device owner; otherwise the call does nothing. Device
            // ownership is cleared before the app data is wiped.
            if (mDPM.isDeviceOwnerApp(context.packageName)) {
                mDPM.clearDeviceOwnerApp(context.packageName)
                try {
                    // Clears the admin app's data and starts its launch activity, then waits for
                    // the commands to finish. A failure is only printed, and killApp still runs
                    // afterwards.
                    Helpers.suExecute(arrayOf(
                        "pm clear ${deviceAdmin.applicationId}",
                        "am start -n ${deviceAdmin.applicationId}/${deviceAdmin.launchActivity}"
                    )).waitFor()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                deviceAdmin.killApp()
            }
        }
    }

    fun updateApplication() {
        updateEventOccurred.value = true
    }

    fun onUpdateChecked() {
        updateEventOccurred.value = false
    }

    /**
     * Each change of updateEventOccurred starts a new UpdateFlowTransform run with the new value
     * and cancels the previous run, so a reset to false cancels the run started by true.
     */
    fun updateFlow(): Flow<UpdateUiState> = updateEventOccurred.flatMapLatest { update ->
        flow { UpdateFlowTransform(this@SetSettingsUseCase)(this, update) }
    }

    fun exitToAndroid(context: Context) {
        viewModelScope.launch(Dispatchers.IO) {
            lockDeviceUseCase.unLockScreen(context)
            // When the context is not an Activity, only the unlock happens.
            val activity = context as? Activity
            activity?.moveTaskToBack(true)
        }
    }

    fun changeTimeZone(context: Context, timeZone: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only plain time zone ids are passed on to the root shell
            if (BuildConfig.isRootLogicAllowed() && timeZone.matches(Regex("[A-Za-z0-9_+\\-/]+"))) {
                try {
                    Helpers.suExecute(arrayOf(
                        "setprop persist.sys.timezone $timeZone"
                    ))
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // The local broadcast is sent whether or not the property was set, and it carries the
            // requested zone under the time-zone extra.
            try {
                val intent =
                    Intent("no.loopmeeting.TIMEZONE_CHANGED").apply {
                        putExtra("time-zone", timeZone)
                    }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setSettings(
        room: RoomResource,
        roomName: String,
        roomSize: Int,
        projector: Boolean,
        screen: Boolean,
        videoconf: Boolean,
        phone: Boolean,
        whiteboard: Boolean,
        reportEmail: String?,
        logoUrl: String?,
        clearing: Boolean,
        clearingEmail: String?,
        backgroundUrl: String,
        signageUrl: String,
        themeUrlType: Long,
        themeAlpha: Float,
        statusHeader: Boolean,
        morningReminder: Boolean,
        showMeetingSubject: Boolean,
        showMeetingNameWithSubject: Boolean,
        workingHoursStart: String,
        workingHoursEnd: String,
        showScheduleMain: Boolean,
        optionalAddNewMeetingNextDay: Boolean,
        optionalTeamsMeeting: Boolean,
        rebootTime: String,
        rebootTimeEnabled: Boolean,
        showRemainingTimeWheel: Boolean,
        confirmTimeout: Long,
        pinCodeForMeeting: Boolean,
        pin: String?,
        language: String,
        syncManager: SyncManager
    ) {
        // applySettings runs first and finishes before the preferences are written. Null e-mails,
        // logo URL and pin are passed to it as empty strings.
        viewModelScope.launch(Dispatchers.IO) {
            // The room (its name, size and resources), its e-mail, the reschedules and the sync request
            applySettings(room, projector, screen, whiteboard, phone, videoconf, roomName, roomSize, this@SetSettingsUseCase,
                reportEmail ?: "", clearingEmail ?: "", clearing, language, logoUrl ?: "", themeUrlType, backgroundUrl, signageUrl,
                optionalAddNewMeetingNextDay, optionalTeamsMeeting, statusHeader, themeAlpha, confirmTimeout, workingHoursStart,
                workingHoursEnd, showMeetingSubject, showMeetingNameWithSubject, pinCodeForMeeting, pin ?: "", showRemainingTimeWheel,
                showScheduleMain, rebootTimeEnabled, rebootTime, morningReminder, syncManager)
            // Working hours that cannot be parsed fall back to 08:30 and 17:00, which are 510 and
            // 1020 minutes.
            val start = convertTime(workingHoursStart, 8L * 60 + 30)
            val end = convertTime(workingHoursEnd, 17L * 60)
            // The edits are collected in this block, and apply() at its end writes them
            // asynchronously.
            utils.preferences().edit().apply {
                putString("no.loopmeeting.room_name", roomName)
                putInt("no.loopmeeting.room_size", roomSize)
                putBoolean("no.loopmeeting.projector", projector)
                putBoolean("no.loopmeeting.screen", screen)
                putBoolean("no.loopmeeting.whiteboard", whiteboard)
                putBoolean("no.loopmeeting.phone", phone)
                putBoolean("no.loopmeeting.videoconf", videoconf)
                // A null value here removes the key, because SharedPreferences treats putString
                // with null like remove.
                putString("no.loopmeeting.report_email", reportEmail)
                putString("no.loopmeeting.clearing_email", clearingEmail)
                putBoolean("no.loopmeeting.clearing", clearing)
                putString("no.loopmeeting.language", language)
                putString("no.loopmeeting.logo_url", logoUrl)
                putLong("no.loopmeeting.theme_url_type", themeUrlType)
                putString("no.loopmeeting.theme_url", backgroundUrl)
                putString("no.loopmeeting.ls_url", signageUrl)
                putBoolean("no.loopmeeting.can_add_new_meeting_next_day", optionalAddNewMeetingNextDay)
                putBoolean("no.loopmeeting.teams_meeting", optionalTeamsMeeting)
                putBoolean("no.loopmeeting.status_header", statusHeader)
                // Only a flag is stored. Any themeAlpha above zero, such as 0.2, stores true, and
                // 0 stores false.
                putBoolean("no.loopmeeting.transparent_status_color", themeAlpha > 0f)
                putLong("no.loopmeeting.confirm_timeout", confirmTimeout)
                // The same working hours are applied to every day of the week
                DayOfWeek.values().forEach { day ->
                    putLong("no.loopmeeting.working_hours_start_${day.name}", start)
                    putLong("no.loopmeeting.working_hours_end_${day.name}", end)
                }
                // The plain keys hold the same values as the per-day keys.
                putLong("no.loopmeeting.working_hours_start", start)
                putLong("no.loopmeeting.working_hours_end", end)
                putBoolean("no.loopmeeting.show_meeting_subject", showMeetingSubject)
                putBoolean("no.loopmeeting.show_meeting_name_with_subject", showMeetingNameWithSubject)
                putBoolean("no.loopmeeting.pin_code_for_meeting", pinCodeForMeeting)
                putString("no.loopmeeting.pin", pin)
                putBoolean("no.loopmeeting.show_remaining_timewheel", showRemainingTimeWheel)
                putBoolean("no.loopmeeting.show_shedule_main", showScheduleMain)
                putBoolean("no.loopmeeting.reboot_time_enabled", rebootTimeEnabled)
                // The value -1 marks no reboot time. It is stored both when rebooting is disabled
                // and when rebootTime cannot be parsed.
                putLong("no.loopmeeting.reboot_time", if (rebootTimeEnabled) convertTime(rebootTime, -1L) else -1L)
                putBoolean("no.loopmeeting.morning_reminder", morningReminder)
            }.apply()
        }
    }

    // Converts an "HH:mm" string into minutes since midnight
    internal fun convertTime(time: String, default: Long): Long {
        val cal = try {
            val sdf = SimpleDateFormat("HH:mm",
                Locale.ENGLISH
            )
            // parse throws a ParseException when no time can be read from the start of the string,
            // and the catch then returns default.
            val date = sdf.parse(time)
            Calendar.getInstance().apply {
                this.time = date
            }
        } catch (e: Exception) {
            return default
        }
        // For example, 14:05 gives 14 * 60 + 5 = 845.
        return TimeUnit.HOURS.toMinutes(cal.get(Calendar.HOUR_OF_DAY).toLong()) + cal.get(Calendar.MINUTE)
    }

    fun onTestConnection() {
        testEventOccurred.value = true
    }

    fun onTestConnectionChecked() {
        testEventOccurred.value = false
    }

    /**
     * Works like updateFlow, with testEventOccurred driving TestConnectionTransform.
     */
    fun testConnectionFlow(): Flow<TestConnectionUiState> = testEventOccurred.flatMapLatest { test ->
        flow { TestConnectionTransform(this@SetSettingsUseCase)(this, test) }
    }

    fun setBetaUpdate(beta: Boolean) {
        betaUpdate.value = beta
    }

    fun setUserInteraction(value: Boolean) {
        // true sets a 120-second delay (120000 ms). false sets 0, and if the value was 120000 this
        // restarts screenSaver's loop with an immediate check of the hours.
        userInteraction.value = if (value) TimeUnit.SECONDS.toMillis(120) else 0L
    }
}
