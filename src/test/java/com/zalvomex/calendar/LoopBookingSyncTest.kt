package com.zalvomex.calendar

import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.zalvomex.Synchronization
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Calendar sync for LoopBooking (type 2), and the sync rules: conflicts, the customer's time zone, ended and pending meetings. */
@RunWith(RobolectricTestRunner::class)
class LoopBookingSyncTest {
    private val local = LocalCalendar(ApplicationProvider.getApplicationContext())
    private val stand = LoopBookingServer("Asia/Tokyo") // UTC+9, the device runs on UTC
    private val deviceZone = TimeZone.getDefault()

    private fun tokyo(ms: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("Asia/Tokyo") }.format(Date(ms))

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        local.prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.LOOPBOOKING)
            .putString("no.loopmeeting.calendar_server", stand.url)
            .putString("no.loopmeeting.accessToken", "login-key").commit()
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(deviceZone)
        Synchronization.clock = java.util.function.LongSupplier { System.currentTimeMillis() }
        stand.server.shutdown()
    }

    @Test
    fun meetingsTravelBothWaysInTheCustomersZone() {
        val room = local.room("42")
        val now = System.currentTimeMillis()
        val ann = JsonObject().apply { addProperty("username", "ann@example.org"); addProperty("first_name", "Ann"); addProperty("last_name", "Lee") }
        stand.booking("42", "Board", tokyo(at(1, 9)), tokyo(at(1, 10)), ann)
        val edited = stand.booking("42", "Old title", tokyo(at(1, 11)), tokyo(at(1, 12)))
        val running = stand.booking("42", "Running", tokyo(now - 3_600_000), tokyo(now + 3_600_000))
        val cancelled = stand.booking("42", "Cancelled", tokyo(at(1, 15)), tokyo(at(1, 16)))
        local.meeting(room, "New", at(1, 13), at(1, 14), 1)
        local.meeting(room, "New title", at(1, 11), at(1, 12, 30), 2, edited)
        local.meeting(room, "Running", now - 3_600_000, now - 30_000, 2, running)
        local.meeting(room, "Cancelled", at(1, 15), at(1, 16), -2, cancelled)

        val provider = CalendarProvider.getInstance()
        provider.reconnect() // what the sync manager does after a connection error, before any token was loaded
        assertNull(local.sync(room, provider))

        assertEquals("New title", stand.bookings[edited]!!["title"].asString)
        assertEquals(tokyo(at(1, 12, 30)), stand.bookings[edited]!!["end_date_time"].asString)
        assertEquals(tokyo(now - 30_000), stand.bookings[running]!!["end_date_time"].asString)
        assertFalse(stand.bookings.containsKey(cancelled))
        val created = stand.bookings.values.single { it["title"].asString == "New" }
        assertEquals(tokyo(at(1, 13)), created["start_date_time"].asString)

        val rows = local.meetings(room).associateBy { it.title }
        assertEquals(at(1, 9), rows["Board"]!!.start)
        assertEquals("Ann Lee", rows["Board"]!!.owner)
        assertEquals("ann@example.org", rows["Board"]!!.ownerEmail)
        assertEquals(created["id"].asString, rows["New"]!!.exchangeUID)
        assertEquals(listOf(0, 0), listOf(rows["New"]!!.status, rows["New title"]!!.status))
    }

    @Test
    fun aMeetingTheServerRefusesIsDroppedWithItsReason() {
        val room = local.room("42")
        stand.booking("42", "Taken", tokyo(at(1, 9)), tokyo(at(1, 10)))
        local.meeting(room, "Mine", at(1, 9, 30), at(1, 10, 30), 1)
        val provider = CalendarProvider.getInstance()

        assertNull(local.sync(room, provider))

        assertEquals(listOf("Taken"), local.meetings(room).map { it.title })
        assertEquals(1, stand.bookings.size)
        assertEquals("The room is already booked", provider.alertMessage)
    }

    @Test
    fun longEndedEditsAreNotSentAndPendingRowsWaitForTheServer() {
        val room = local.room("42")
        val now = System.currentTimeMillis()
        val old = stand.booking("42", "Old", tokyo(now - 3_600_000), tokyo(now - 60_000))
        local.meeting(room, "Old", now - 3_600_000, now - 600_000, 2, old) // ended ten minutes ago: skipped, counted as saved
        local.meeting(room, "Fresh", at(1, 9), at(1, 10), 3) // uploaded, the server does not list it yet
        local.meeting(room, "Stale", at(1, 11), at(1, 12), 3)
        local.meeting(room, "Next week", at(7, 9), at(7, 10), 3) // outside the synced window: not judged by it
        val rows = local.meetings(room).associateBy { it.title }
        Synchronization.clock = java.util.function.LongSupplier { now }
        // modifiedAt: Fresh 30 s ago, Stale and Next week two minutes ago
        listOf("Fresh" to 30_000L, "Stale" to 120_000L, "Next week" to 120_000L).forEach { (title, age) ->
            rows[title]!!.modifiedAt = now - age
            local.dao.meetingDao().updateMeeting(rows[title]!!).subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingAwait()
        }

        assertNull(local.sync(room, CalendarProvider.getInstance()))

        assertEquals(tokyo(now - 60_000), stand.bookings[old]!!["end_date_time"].asString)
        assertEquals(setOf("Old", "Fresh", "Next week"), local.meetings(room).map { it.title }.toSet())
    }
}
