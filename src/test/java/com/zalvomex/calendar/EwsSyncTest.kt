package com.zalvomex.calendar

import androidx.test.core.app.ApplicationProvider
import com.zalvomex.Synchronization
import com.zalvomex.sync.common.di.SchedulerEntryPoint
import dagger.hilt.EntryPoints
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Calendar sync for Exchange: EWS with a user and password (types 1 and 4) and EWS with an OAuth token (7),
 * through ews-java-api against the SOAP stand-in, on the app's database. A meeting made on the server appears in the
 * database with its organizer; a new, an edited and an ended local meeting reach it, and with a
 * password a deleted one too (the OAuth provider deletes nothing). The app's mail manager sends through EWS.
 */
@RunWith(EwsTestRunner::class)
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
            roundTrip("$type", deletes = true)
        }
    }

    @Test
    fun ewsWithToken() {
        local.prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_EWS_OAUTH)
            .putString("no.loopmeeting.calendar_api_url", stand.url).putString("no.loopmeeting.accessToken", "access-1").commit()
        roundTrip("7", deletes = false)
    }

    @Test
    fun mailGoesOutThroughExchange() {
        local.prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_EWS).putString("no.loopmeeting.calendar_server", stand.url)
            .putString("no.loopmeeting.calendar_username", "panel").putString("no.loopmeeting.calendar_password", "secret").commit()
        EntryPoints.get(ApplicationProvider.getApplicationContext(), SchedulerEntryPoint::class.java).mailManager()
            .sendEmail(ApplicationProvider.getApplicationContext(), "cleaner@example.org", "sendgridRoomCleaning", null, false, local.room(room), null)

        val mail = stand.sent.single()
        assertEquals(listOf("cleaner@example.org"), mail.to)
        assertTrue(mail.subject.contains(room))
        assertTrue(mail.body.contains(room))
    }

    @Test
    fun refusedRoomListingIsAFailure() {
        local.prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.MICROSOFT_EWS).putString("no.loopmeeting.calendar_server", stand.url)
            .putString("no.loopmeeting.calendar_username", "panel").putString("no.loopmeeting.calendar_password", "secret").commit()
        assertEquals("There are no rooms.", runCatching { local.pumped(Synchronization.rooms(null)) }.exceptionOrNull()?.message)
    }

    private fun roundTrip(tag: String, deletes: Boolean) {
        stand.items.clear()
        val resource = local.room("$tag-$room")
        val roomMail = resource.exchangeEmail!!
        val now = System.currentTimeMillis()
        stand.names["ann@example.org"] = "Ann Lee"
        stand.put(roomMail, "Board", at(1, 9), at(1, 10), "ann@example.org")
        val edited = stand.put(roomMail, "Old title", at(1, 11), at(1, 12), "ann@example.org")
        val running = stand.put(roomMail, "Running", now - 3_600_000, now + 3_600_000, "ann@example.org")
        val cancelled = if (deletes) stand.put(roomMail, "Cancelled", at(1, 15), at(1, 16), "ann@example.org") else null
        local.meeting(resource, "New", at(1, 13), at(1, 14), 1)
        local.meeting(resource, "New title", at(1, 11), at(1, 12, 30), 2, edited)
        local.meeting(resource, "Running", now - 3_600_000, now - 30_000, 2, running)
        if (deletes) local.meeting(resource, "Cancelled", at(1, 15), at(1, 16), -2, cancelled)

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
        val synced = rows - "Cancelled" // a deleted meeting's row stays as the screens marked it
        assertEquals(setOf("Board", "New title", "Running", "New"), synced.keys)
        assertEquals(setOf(0), synced.values.map { it.status }.toSet())
    }
}
