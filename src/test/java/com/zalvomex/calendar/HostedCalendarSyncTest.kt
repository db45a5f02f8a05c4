package com.zalvomex.calendar

import androidx.test.core.app.ApplicationProvider
import com.zalvomex.Synchronization
import java.time.ZoneId
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Calendar sync for the providers with a bearer token, Graph (3), Google (5) and Nexudus (8): a meeting made on
 * the server appears in the database at its right instant (the device runs nine hours from the
 * servers' UTC), and a new, an edited and an ended local meeting reach the server.
 */
@RunWith(RobolectricTestRunner::class)
class HostedCalendarSyncTest {
    private val local = LocalCalendar(ApplicationProvider.getApplicationContext())
    private val deviceZone = TimeZone.getDefault()
    private val room = "room-a@example.org"
    private var stand: HostedCalendarServer? = null

    @Before
    fun setUp() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))

    @After
    fun tearDown() {
        TimeZone.setDefault(deviceZone)
        stand?.server?.shutdown()
    }

    @Test
    fun graph() = roundTrip(ServerTypes.MICROSOFT_GRAPH, GraphServer("panel@example.org"))

    @Test
    fun google() = roundTrip(ServerTypes.GOOGLE_CALENDAR, GoogleServer("panel@example.org", ZoneId.of("Europe/Oslo")))

    @Test
    fun nexudus() = roundTrip(ServerTypes.NEXUDUS, NexudusServer("coworker-7"))

    @Test
    fun nexudusConnectionTestAnswersBothWays() {
        val server = NexudusServer("coworker-7").also { stand = it }
        local.prefs.edit().putString("no.loopmeeting.calendar_api_url", server.url).putString("no.loopmeeting.accessToken", server.token).commit()
        val test = { CalendarProvider.testConnection(ServerTypes.NEXUDUS, null, null, null, null, null) }
        assertEquals(true, local.pumped(test()))
        local.prefs.edit().putString("no.loopmeeting.accessToken", "revoked").commit()
        assertTrue(runCatching { local.pumped(test()) }.exceptionOrNull()!!.message!!.contains("401"))
    }

    @Test
    fun googleRefusedRoomListingIsAFailure() {
        val server = GoogleServer("panel@example.org", ZoneId.of("Europe/Oslo")).also { stand = it }
        local.prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.GOOGLE_CALENDAR)
            .putString("no.loopmeeting.calendar_api_url", server.url).putString("no.loopmeeting.accessToken", server.token).commit()
        assertEquals("There are no rooms.", runCatching { local.pumped(Synchronization.rooms(null)) }.exceptionOrNull()?.message)
    }

    private fun roundTrip(type: Int, server: HostedCalendarServer) {
        stand = server
        local.prefs.edit().putInt("no.loopmeeting.server_type", type)
            .putString("no.loopmeeting.calendar_api_url", server.url)
            .putString("no.loopmeeting.accessToken", server.token)
            .putString("no.loopmeeting.nexudus_coworker", "coworker-7").commit()
        val resource = local.room(room)
        val now = System.currentTimeMillis()
        server.names["ann@example.org"] = "Ann Lee"
        server.put(room, "Board", at(1, 9), at(1, 10), "ann@example.org")
        val edited = server.put(room, "Old title", at(1, 11), at(1, 12), "ann@example.org")
        val running = server.put(room, "Running", now - 3_600_000, now + 3_600_000, "ann@example.org")
        local.meeting(resource, "New", at(1, 13), at(1, 14), 1)
        local.meeting(resource, "New title", at(1, 11), at(1, 12, 30), 2, edited)
        local.meeting(resource, "Running", now - 3_600_000, now - 30_000, 2, running)

        assertNull(local.sync(resource, CalendarProvider.getInstance()))

        val events = server.calendars.values.flatMap { it.values }.associateBy { server.title(it) }
        assertEquals(setOf("Board", "New title", "Running", "New"), events.keys)
        assertEquals(at(1, 12, 30), server.times(events["New title"]!!).second)
        assertTrue(Math.abs(server.times(events["Running"]!!).second - (now - 30_000)) < 60_000)
        assertEquals(at(1, 13) to at(1, 14), server.times(events["New"]!!))

        val rows = local.meetings(resource).associateBy { it.title }
        assertEquals(at(1, 9), rows["Board"]!!.start)
        assertEquals("Ann Lee", rows["Board"]!!.owner)
        assertEquals(setOf(0), rows.values.map { it.status }.toSet())
        assertEquals(4, rows.size)
    }
}
