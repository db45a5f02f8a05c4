package com.zalvomex.calendar

import com.zalvomex.core.database.model.Meeting
import com.zalvomex.core.database.model.STATUS_TEMPORARY
import com.zalvomex.feature.main.PanelTest
import com.zalvomex.sync.common.di.RealtimeEntryPoint
import dagger.hilt.EntryPoints
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Calendar sync as the panel starts it: the main screen's sync watcher brings the room's meetings from the
 * calendar (Graph stand-in) into the database, and a meeting booked on the panel reaches the
 * calendar once an upload is requested. The same sync clears meetings that ended a week ago
 * and temporary ones.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarSyncEngineTest : PanelTest() {
    private fun row(title: String, start: Long, end: Long, status: Int) =
        dao.meetingDao().insertMeeting3(Meeting(roomId = 7, title = title, start = start, end = end, status = status))
            .subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun mainScreenSyncsTheRoomBothWaysAndClearsOldMeetings() {
        calendar.put(roomEmail, "Board", now + 60 * minute, now + 90 * minute, "ann@example.test")
        row("Last week", now - 8 * 1440 * minute - 60 * minute, now - 8 * 1440 * minute, 0)
        row("Temporary", now + 100 * minute, now + 110 * minute, STATUS_TEMPORARY)
        start()
        waitUntil { meetings().map { it.title } == listOf("Board") }
        assertEquals("ann@example.test", meetings().single().ownerEmail)

        row("Booked here", now + 120 * minute, now + 150 * minute, 1) // as a booking on the panel stores it
        EntryPoints.get(app, RealtimeEntryPoint::class.java).calendarSyncManager().requestUpload(7)
        waitUntil { calendar.calendar(roomEmail).values.any { calendar.title(it) == "Booked here" } }
        waitUntil { meetings().single { it.title == "Booked here" }.status == 0 }
    }
}
