package com.zalvomex.sync

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.sync.calendarrealtime.CalendarEvent
import com.zalvomex.sync.calendarrealtime.LoopBookingWsUpdateSource
import com.zalvomex.sync.calendarrealtime.RefreshReason
import com.zalvomex.sync.calendarrealtime.TimeInterval
import com.zalvomex.sync.calendarrealtime.TokenProvider
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * S3: the LoopBooking realtime socket: the panel asks for its client URL, subscribes its rooms (UUID
 * and legacy ids apart), and a booking change pushed for a room becomes a refresh of that room with
 * the changed time range.
 */
@RunWith(RobolectricTestRunner::class)
class LoopBookingRealtimeTest {
    private val uuid = "3f2b8c1e-0d4a-4a8e-9a51-6c7d2e9f0a11"
    private val requests = ConcurrentHashMap<String, RecordedRequest>()
    private val subscribed = ConcurrentHashMap<String, List<String>>()
    @Volatile private var socket: WebSocket? = null
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                if (path == "/rt") return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) { socket = webSocket }
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
                })
                requests[path] = request
                if (request.getHeader("X-API-ACCESS-TOKEN") != "tok-1") return MockResponse().setResponseCode(401)
                return when (path) {
                    "/api/panel/websocket/generate-client-url" ->
                        MockResponse().setBody("""{"client_url":"${url("/rt").toString().replaceFirst("http", "ws")}"}""")
                    "/api/panel/websocket/subscribe", "/api/panel/websocket/subscribe-legacy" -> {
                        val ids = JsonParser.parseString(request.body.readUtf8()).asJsonObject["rooms"].asJsonArray
                        subscribed[path] = ids.map { it.asString }
                        MockResponse().setBody(ids.joinToString(",", "[", "]") { """{"status":200,"room-uuid":$it}""" })
                    }
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun bookingChangeRefreshesItsRoom() = runBlocking {
        val prefs = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("lb", Context.MODE_PRIVATE)
        prefs.edit().putString("no.loopmeeting.calendar_server", server.url("/").toString().trimEnd('/'))
            .putString("no.loopmeeting.conf_code", "C-9").commit()
        val source = LoopBookingWsUpdateSource(OkHttpClient(), prefs, TokenProvider { "tok-1" }, """{"version":"3.0.216","serial":"abc"}""")
        val rooms = listOf(RoomResource().apply { exchangeEmail = uuid }, RoomResource().apply { exchangeEmail = "12" })
        source.start(rooms)
        val initial = withTimeout(20_000) { source.events.first() }
        assertEquals(RefreshReason.INITIAL_CONNECT, (initial as CalendarEvent.RoomRefresh).reason)
        val generate = requests.getValue("/api/panel/websocket/generate-client-url")
        assertEquals("C-9", generate.getHeader("CODE"))
        assertEquals("""{"version":"3.0.216","serial":"abc"}""", generate.getHeader("X-Panel-ID"))
        waitFor("the subscriptions") { rooms.all { source.isRoomSubscribed(it.uniqIdentifer) } }
        assertEquals(listOf(uuid), subscribed["/api/panel/websocket/subscribe"])
        assertEquals(listOf("12"), subscribed["/api/panel/websocket/subscribe-legacy"])

        socket!!.send("""{"type":"message","data":{"topic":"bookings","room":"$uuid","bookings":{"created":[
            {"start":"2026-12-17T10:00:00+01:00","end":"2026-12-17T11:00:00+01:00"}]}}}""")
        val refresh = withTimeout(20_000) {
            source.events.first { it is CalendarEvent.RoomRefresh && it.reason == RefreshReason.MESSAGE }
        } as CalendarEvent.RoomRefresh
        assertEquals(rooms[0].uniqIdentifer, refresh.roomId)
        val start = OffsetDateTime.parse("2026-12-17T10:00:00+01:00").toInstant().toEpochMilli()
        assertEquals(listOf(TimeInterval(start, start + 3_600_000)), refresh.intervals)
        source.stop()
    }
}
