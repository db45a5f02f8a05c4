package com.zalvomex.calendar

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.CalendarSyncEngine
import com.zalvomex.core.data.util.ICalendarProvider
import com.zalvomex.core.data.util.ISyncStatus
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * S1 as the screens start it: CalendarSyncEngine's watcher syncs the rooms at once, an upload
 * request brings a new local meeting to the server in the next cycle, and a refused token is
 * reported to the status listener as lost connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class CalendarSyncEngineTest {
    private val local = LocalCalendar(ApplicationProvider.getApplicationContext())
    private val stand = GraphServer("panel@example.org")
    private val engine = CalendarSyncEngine()
    private val connected = CopyOnWriteArrayList<Boolean>()
    private val status = object : ISyncStatus {
        override fun reportError(error: Throwable, calendarProvider: ICalendarProvider) {}
        override fun reportAlert(calendarProvider: ICalendarProvider) {}
        override fun connectionStatus(isConnected: Boolean, calendarProvider: ICalendarProvider) { connected += isConnected }
    }

    @After
    fun tearDown() {
        engine.shutdown("View Schedule")
        stand.server.shutdown()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "no $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun watcherSyncsUploadsOnRequestAndReportsARefusedToken() {
        local.prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_GRAPH)
            .putString("no.loopmeeting.calendar_api_url", stand.url)
            .putString("no.loopmeeting.accessToken", stand.token).commit()
        val room = local.room("room-a@example.org")
        stand.put(room.exchangeEmail!!, "Board", at(1, 9), at(1, 10), "ann@example.org")

        engine.startSyncWatcher(listOf(room), System.currentTimeMillis(), 2, 0, "View Schedule", status)
        waitFor("first cycle") { connected.isNotEmpty() }
        assertEquals(listOf(true), connected)
        assertEquals(listOf("Board"), local.meetings(room).map { it.title })

        local.meeting(room, "New", at(1, 13), at(1, 14), 1)
        engine.requestUpload(room.id)
        waitFor("upload") { stand.calendar(room.exchangeEmail!!).values.any { stand.title(it) == "New" } }

        local.prefs.edit().putString("no.loopmeeting.accessToken", "revoked").commit()
        engine.requestUpload(room.id)
        waitFor("lost connection") { connected.last() == false }
    }
}
