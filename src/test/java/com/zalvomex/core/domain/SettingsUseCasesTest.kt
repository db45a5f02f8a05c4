package com.zalvomex.core.domain

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IDeviceAdmin
import com.zalvomex.IUpdateManager
import com.zalvomex.RoomAppSync
import com.zalvomex.core.common.util.WorkingHours
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.sync.utils.Utils
import kotlinx.coroutines.flow.StateFlow
import java.time.DayOfWeek
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The settings rules the screens rest on: what the setup screen saves is what the readers read,
 * the working days and hours that decide the screen saver, and the PIN check.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsUseCasesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs: SharedPreferences = RoomAppSync.setContext(context).let { RoomAppSync.preferences() }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val status = MutableStateFlow<Status>(Status.Idle)
    private val utils = Utils()
    private val syncManager = fake<SyncManager>("isSyncing" to { _ -> status }, "requestSync" to { _ -> Unit })
    private val deviceAdmin = fake<IDeviceAdmin>()
    private val useCase = SetSettingsUseCase(
        scope, fake<IUpdateManager>(), deviceAdmin, utils, LockDeviceUseCase(deviceAdmin), syncManager, context
    )

    @After
    fun tearDown() = scope.cancel()

    private fun save(rebootTime: String, rebootEnabled: Boolean) = runBlocking {
        val running = scope.coroutineContext[Job]!!.children.toSet()
        useCase.setSettings(
            RoomResource("3", "Fjord", "fjord@example.com"), "Fjord", 8, true, true, false, false, true,
            "report@example.com", null, false, null, "https://bg.example.com/a.png", "https://ls.example.com",
            1L, 0.5f, true, false, true, false, "07:45", "16:15", true, false, true, rebootTime, rebootEnabled,
            true, 60_000L, true, "1234", "nb", syncManager,
        )
        (scope.coroutineContext[Job]!!.children.toSet() - running).forEach { it.join() } // the write
    }

    /** The value the settings screens see once [flow] has read [expected]; times out otherwise. */
    private fun <T> StateFlow<T>.reads(expected: T) =
        assertEquals(expected, runBlocking { withTimeout(5_000) { first { it == expected } } })

    @Test
    fun savedSettingsAreReadUnderTheReadersKeys() {
        save(rebootTime = "01:30", rebootEnabled = true)
        val settings = SettingsUseCase(syncManager, utils, scope)
        settings.showRemainingTimeWheel.reads(true)
        settings.showScheduleMain.reads(true)
        settings.optionalTeamsMeeting.reads(true)
        settings.optionalAddNewMeetingNextDay.reads(false)
        settings.themeAlpha.reads(0.5f)
        settings.backgroundUrl.reads("https://bg.example.com/a.png")
        settings.lsUrl.reads("https://ls.example.com")
        settings.rebootTime.reads(90 * 60_000L) // 01:30
        settings.workingHoursStart.reads((7 * 60 + 45) * 60_000L)
        settings.workingHoursEnd.reads((16 * 60 + 15) * 60_000L)
        settings.pin.reads("1234")
        settings.reportEmail.reads("report@example.com")
        // The same hours reach the single-range reader and the per-day one
        assertEquals(WorkingHours(7 * 60 + 45L, 16 * 60 + 15L), WorkingHours.from(prefs))
        prefs.edit().putString(PREF_WORKINGDAYS, "MO,FR").apply()
        status.value = Status.Syncing()
        val daily = runBlocking { withTimeout(10_000) { useCase.dailyWorkingHours.first { it.isNotEmpty() } } }
        assertEquals(mapOf(DayOfWeek.MONDAY to (465L to 975L), DayOfWeek.FRIDAY to (465L to 975L)), daily)

        // A switched-off reboot reads as "no reboot"
        save(rebootTime = "01:30", rebootEnabled = false)
        status.value = Status.Syncing()
        settings.rebootTime.reads(-1L)
    }

    @Test
    fun screenSaverFollowsWorkingDaysHoursAndInteraction() = runBlocking<Unit> {
        val today = LocalDate.now().dayOfWeek
        val code = today.name.take(2)
        val otherDay = today.plus(1).name.take(2)
        DayOfWeek.entries.forEach {
            prefs.edit().putLong("no.loopmeeting.working_hours_start_${it.name}", 0L)
                .putLong("no.loopmeeting.working_hours_end_${it.name}", 24 * 60L).apply()
        }
        prefs.edit().putString(PREF_WORKINGDAYS, otherDay).apply()
        withTimeout(10_000) { useCase.screenSaver.first { it } } // today is no working day: saver on

        prefs.edit().putString(PREF_WORKINGDAYS, "$otherDay,$code").apply()
        status.value = Status.Syncing()
        withTimeout(10_000) { useCase.screenSaver.first { !it } } // working now: saver off
        assertEquals(setOf(today, today.plus(1)), useCase.workingDays.value)

        // Outside the hours the saver comes on, but a touch keeps it off for a while
        prefs.edit().putLong("no.loopmeeting.working_hours_end_${today.name}", 0L).apply()
        status.value = Status.Syncing()
        withTimeout(10_000) { useCase.screenSaver.first { it } }
        useCase.setUserInteraction(true)
        withTimeout(10_000) { useCase.screenSaver.first { !it } }
    }

    @Test
    fun askPinMatchesTheStoredPinOnly() {
        prefs.edit().putString("no.loopmeeting.pin", "AbCd").apply()
        val askPin = AskPinUseCase(syncManager, utils)
        askPin.setPinEntered("1234")
        askPin.checkPin("no.loopmeeting.pin", null)
        assertEquals(false, askPin.pinMatchResult.value)
        assertEquals("", askPin.pinEntered.value) // each try starts empty
        askPin.setPinEntered("abcd")
        askPin.checkPin("no.loopmeeting.pin", null)
        assertEquals(true, askPin.pinMatchResult.value)
        askPin.dismissCreateMeeting()
        assertEquals(null, askPin.pinMatchResult.value)
        // No stored PIN and no default: nothing matches
        prefs.edit().remove("no.loopmeeting.pin").apply()
        askPin.setPinEntered("")
        askPin.checkPin("no.loopmeeting.pin", null)
        assertEquals(false, askPin.pinMatchResult.value)
    }
}
