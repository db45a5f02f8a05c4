package com.zalvomex.sync

import com.zalvomex.calendar.LoopBookingServer
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.feature.main.PanelTest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * With LoopBooking as its calendar, the panel's main screen opens the LoopBooking realtime
 * socket, subscribes its room, and a booking change pushed for the room is synced onto the panel
 * at once.
 */
@RunWith(RobolectricTestRunner::class)
class LoopBookingRealtimeTest : PanelTest() {
    private val uuid = "3f2b8c1e-0d4a-4a8e-9a51-6c7d2e9f0a11"
    private val booking = LoopBookingServer("UTC")

    private fun utc(ms: Long) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(ms))

    @After
    fun stopBooking() = booking.server.shutdown()

    @Test
    fun bookingPushedForTheRoomReachesThePanel() {
        room(8, "Bay", uuid)
        prefs.edit().putInt("no.loopmeeting.server_type", ServerTypes.LOOPBOOKING).putString("no.loopmeeting.calendar_server", booking.url)
            .putString("no.loopmeeting.accessToken", "login-key").putString("no.loopmeeting.room_id", "8")
            .putString("no.loopmeeting.room_email", uuid).commit()
        val from = now + 60 * minute
        booking.booking(uuid, "Earlier", utc(from - 30 * minute), utc(from))
        start()
        // the client URL led to the socket, the room is subscribed, and the first sync is done
        waitUntil(60) { booking.subscribed["websocket/subscribe"] == listOf(uuid) && booking.socket != null && meetings(8).isNotEmpty() }

        // a subscribed room on a live socket is fetched again only after 30 minutes, or on a push
        booking.booking(uuid, "Pushed", utc(from), utc(from + 30 * minute))
        booking.socket!!.send("""{"type":"message","data":{"topic":"bookings","room":"$uuid","bookings":{"created":[
            {"start":"${utc(from)}+00:00","end":"${utc(from + 30 * minute)}+00:00"}]}}}""")
        waitUntil(30) { meetings(8).any { it.title == "Pushed" } }
    }
}
