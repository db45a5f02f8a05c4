/*
 * Turns the sync manager's status stream into read-only settings StateFlows for the UI. The status
 * flow is shared once as isSyncing, and every other flow property is built on it. Most of them
 * ignore the status value and take a fresh read from the injected utils, the static Utils calls or
 * the shared preferences, so a change of sync status is what makes the settings be read again.
 * Each derived flow drops equal consecutive reads, is shared in the constructor's scope and keeps
 * its upstream running for five seconds after the last collector leaves.
 */
package com.zalvomex.core.domain

import android.content.SharedPreferences
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.params.Defaults
import com.zalvomex.sync.utils.Utils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform

/**
 *  The style that will be used for the UI. This may be set
 *  to the name of a UI style to override and force all devices
 *  to use the given UI style, without affecting the actual device
 *  settings. Otherwise, set to null and use the preferred
 *  value from the device configuration.
 */
internal val UI_STYLE_OVERRIDE: String? = null

/**
 * Every flow below is created and shared in viewModelScope when the instance is constructed. After
 * that scope is cancelled none of them updates again, and each keeps its last value.
 */
class SettingsUseCase @Inject constructor(
    val syncManager: SyncManager,
    internal val utils: Utils,
    private val viewModelScope: CoroutineScope
) {
    /**
     * Obtained once at construction. readGlassUi, readAccentColor and readSaveVisitor all read
     * through this instance, and SettingsUseCaseMapCollector reads through it as well.
     */
    internal val preferences: SharedPreferences = RoomAppSync.preferences()
    /**
     * Holds Status.Idle until the sync manager emits. As a StateFlow it passes a status on only
     * when it differs from the previous one, so each refresh below follows a change of status, not
     * every emission of the sync manager.
     */
    val isSyncing: StateFlow<Status> = syncManager.isSyncing().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Status.Idle)
    /**
     * Pattern used by the flows below: the setting is re-read on each status, equal consecutive
     * reads are dropped, and the last argument of stateIn is what collectors see before the first
     * read arrives.
     */
    val isReception: StateFlow<Boolean> = isSyncing
        .map { utils.isReception() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Each status is handed, together with this use case, to a SettingsUseCaseMap2Collector that
     * emits into the transform's collector. Whatever it emits becomes the value, starting from
     * false.
     */
    val setupComplete: StateFlow<Boolean> = isSyncing
        .transform { SettingsUseCaseMap2Collector<Status>(this, this@SettingsUseCase).emit(it) }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val isSocketMode: StateFlow<Boolean> = isSyncing
        .map { utils.isSocketMode() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val centralSetup: StateFlow<Boolean> = isSyncing
        .map { utils.isCentralSetup() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * Starts at Defaults.SERVER_TYPE rather than a literal, so the value before the first read
     * follows that constant.
     */
    val serverType: StateFlow<Int> = isSyncing
        .map { utils.getServerType() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Defaults.SERVER_TYPE)
    val calendarServer: StateFlow<String?> = isSyncing
        .map { utils.getCalendarServer() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val calendarUsername: StateFlow<String?> = isSyncing
        .map { utils.getCalendarUsername() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val calendarPassword: StateFlow<String?> = isSyncing
        .map { utils.getCalendarPassword() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val roomEmail: StateFlow<String?> = isSyncing
        .map { utils.getRoomEmail() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val reportEmail: StateFlow<String?> = isSyncing
        .map { utils.getReportEmail() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val clearingEmail: StateFlow<String?> = isSyncing
        .map { utils.getClearingEmail() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val clearing: StateFlow<Boolean> = isSyncing
        .map { utils.isClearing() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val language: StateFlow<String?> = isSyncing
        .map { utils.getLanguage() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val logoUrl: StateFlow<String?> = isSyncing
        .map { utils.getLogoUrl() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    /**
     * Unlike the utils-backed flows, the initial value here is an immediate preference read at
     * construction. Collectors therefore see the stored style at once instead of a fixed default,
     * and enableSaveVisitor and accentColor start the same way.
     */
    val glassUi: StateFlow<Boolean> = isSyncing
        .map { readGlassUi() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), readGlassUi())
    val enableSaveVisitor: StateFlow<Boolean> = isSyncing
        .map { readSaveVisitor() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), readSaveVisitor())
    val accentColor: StateFlow<String?> = isSyncing
        .map { readAccentColor() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), readAccentColor())
    val themeUrlType: StateFlow<Long> = isSyncing
        .map { utils.getThemeUrlType() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)
    val canAddNewMeeting: StateFlow<Boolean> = isSyncing
        .map { utils.canAddNewMeeting() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val canAddNewMeetingNfc: StateFlow<Boolean> = isSyncing
        .map { utils.canAddNewMeetingNfc() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true) // True default
    val optionalAddNewMeetingNextDay: StateFlow<Boolean> = isSyncing
        .map { utils.canAddNewMeetingNextDay() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true) // True default
    val optionalTeamsMeeting: StateFlow<Boolean> = isSyncing
        .map { utils.canTeamsMeeting() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val isMultiRoomEnabled: StateFlow<Boolean> = isSyncing
        .map { utils.isMultiRoomEnabled() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val devicePassword: StateFlow<String?> = isSyncing
        .map { utils.getDevicePassword() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val confirmTimeout: StateFlow<Long> = isSyncing
        .map { utils.getConfirmTimeoutMillis() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0L)
    val screensaverTimeout: StateFlow<Long> = isSyncing
        .map { utils.getScreensaverTimeoutInMinutes() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 120L)
    /**
     * The default is 8 * 60 + 30 = 510 minutes, converted to 30,600,000 milliseconds, the offset
     * of 08:30 from the start of a day.
     */
    val workingHoursStart: StateFlow<Long> = isSyncing
        .map { utils.getWorkdayStartVisualization() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TimeUnit.MINUTES.toMillis(8 * 60 + 30L))
    /**
     * The default is 17 * 60 = 1020 minutes, or 61,200,000 milliseconds, the offset of 17:00.
     */
    val workingHoursEnd: StateFlow<Long> = isSyncing
        .map { utils.getWorkdayEndVisualization() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TimeUnit.MINUTES.toMillis(17 * 60L))
    val showMeetingSubject: StateFlow<Boolean> = isSyncing
        .map { utils.getShowMeetingSubject() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val showMeetingNameWithSubject: StateFlow<Boolean> = isSyncing
        .map { utils.getShowMeetingNameWithSubject() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val pinCodeForMeeting: StateFlow<Boolean> = isSyncing
        .map { utils.getPinCodeForMeeting() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val pin: StateFlow<String?> = isSyncing
        .map { utils.getPin() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    val showRemainingTimeWheel: StateFlow<Boolean> = isSyncing
        .map { utils.getShowRemainingTimeWheel() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    val showScheduleMain: StateFlow<Boolean> = isSyncing
        .map { utils.getShowScheduleMain() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    val rebootTime: StateFlow<Long> = isSyncing
        .map { utils.getRebootTime() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), -1L)
    val morningReminder: StateFlow<Boolean> = isSyncing
        .map { utils.getMorningReminder() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    /**
     * This flow and the next four call Utils on the class rather than on the injected utils, so a
     * different utils passed to the constructor does not change their values.
     */
    val themeAlpha: StateFlow<Float> = isSyncing
        .map { Utils.getThemeAlpha() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0f)
    val lsUrl: StateFlow<String> = isSyncing
        .map { Utils.getLsUrl() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")
    val backgroundUrl: StateFlow<String> = isSyncing
        .map { Utils.getBackgroundUrl() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")
    val backgroundTint: StateFlow<Float> = isSyncing
        .map { Utils.getBackgroundTint() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0f)
    val statusHeader: StateFlow<Boolean> = isSyncing
        .map { Utils.getStatusHeader() }
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // A set UI_STYLE_OVERRIDE takes precedence over the stored style preference
    internal fun readGlassUi(): Boolean {
        // The stored style defaults to classic when the key is absent, so an unset preference
        // reads as not glass.
        val style = UI_STYLE_OVERRIDE ?: preferences.getString("no.loopvisit.ui_style", "classic")
        // Matching ignores case, so a stored Glass or GLASS also returns true. Any other value,
        // including classic, gives false.
        return style.equals("glass", ignoreCase = true)
    }

    /**
     * Returns null when no accent color has been stored, and the accentColor flow then holds null
     * too.
     */
    internal fun readAccentColor(): String? =
        preferences.getString("no.loopvisit.accent_color", null)

    /**
     * False when the key has never been written.
     */
    internal fun readSaveVisitor(): Boolean =
        preferences.getBoolean("no.loopvisit.enable_save_visitor", false)

}
