package com.zalvomex.calendar

import androidx.test.core.app.ApplicationProvider
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S1 for Exchange: EWS with a user and password (types 1 and 4) and EWS with an OAuth token (7),
 * through ews-java-api against the SOAP stand-in. A meeting made on the server appears in the
 * database with its organizer; a new, an edited, an ended and a deleted local meeting reach it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class EwsSyncTest {
    private val local = LocalCalendar(ApplicationProvider.getApplicationContext())
    private val stand = EwsServer("panel@example.org")
    private val deviceZone = TimeZone.getDefault()
    private val room = "room-a@example.org"

    @Before
    fun setUp() = TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))

    @After
    fun tearDown() {
        TimeZone.setDefault(deviceZone)
        stand.server.shutdown()
    }

    @Test
    fun ewsWithPassword() {
        listOf(ServerTypes.MICROSOFT_EWS, ServerTypes.MICROSOFT_EWS_1).forEach { type ->
            local.prefs.edit().putInt("no.loopmeeting.server_type", type).putString("no.loopmeeting.calendar_server", stand.url)
                .putString("no.loopmeeting.calendar_username", "panel").putString("no.loopmeeting.calendar_password", "secret").commit()
            roundTrip("$type")
        }
    }

    @Test
    fun ewsWithToken() {
        local.prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_EWS_OAUTH)
            .putString("no.loopmeeting.calendar_api_url", stand.url).putString("no.loopmeeting.accessToken", "access-1").commit()
        roundTrip("7")
    }

    private fun roundTrip(tag: String) {
        stand.items.clear()
        val resource = local.room("$tag-$room")
        val roomMail = resource.exchangeEmail!!
        val now = System.currentTimeMillis()
        stand.names["ann@example.org"] = "Ann Lee"
        stand.put(roomMail, "Board", at(1, 9), at(1, 10), "ann@example.org")
        val edited = stand.put(roomMail, "Old title", at(1, 11), at(1, 12), "ann@example.org")
        val running = stand.put(roomMail, "Running", now - 3_600_000, now + 3_600_000, "ann@example.org")
        val cancelled = stand.put(roomMail, "Cancelled", at(1, 15), at(1, 16), "ann@example.org")
        local.meeting(resource, "New", at(1, 13), at(1, 14), 1)
        local.meeting(resource, "New title", at(1, 11), at(1, 12, 30), 2, edited)
        local.meeting(resource, "Running", now - 3_600_000, now - 30_000, 2, running)
        local.meeting(resource, "Cancelled", at(1, 15), at(1, 16), -2, cancelled)

        assertNull(local.sync(resource, CalendarProvider.getInstance()))

        val items = stand.items.values.associateBy { it.subject }
        assertEquals(setOf("Board", "New title", "Running", "New"), items.keys)
        assertEquals(at(1, 12, 30), items["New title"]!!.end.toEpochMilli())
        assertTrue(Math.abs(items["Running"]!!.end.toEpochMilli() - (now - 30_000)) < 1_000)
        assertEquals(listOf(roomMail), items["New"]!!.rooms)
        assertEquals(at(1, 13), items["New"]!!.start.toEpochMilli())

        val rows = local.meetings(resource).associateBy { it.title }
        assertEquals(at(1, 9), rows["Board"]!!.start)
        assertEquals("Ann Lee", rows["Board"]!!.owner)
        assertEquals("ann@example.org", rows["Board"]!!.ownerEmail)
        assertEquals(items["New"]!!.id, rows["New"]!!.exchangeUID)
    }
}
