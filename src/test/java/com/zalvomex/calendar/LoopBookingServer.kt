package com.zalvomex.calendar

import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Test stand-in of the LoopBooking panel API ({server}/api/panel/) on loopback: it signs in with the
 * login key, keeps the bookings and restrictions it is sent (times as the customer's local
 * "yyyy-MM-ddTHH:mm:ss"), refuses an ad-hoc booking that overlaps another in the same room, and
 * lists what it holds; its realtime socket ("websocket/generate-client-url" hands out the address)
 * takes the panel's room subscriptions, and a test pushes booking changes on [socket].
 */
class LoopBookingServer(private val zone: String) : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    val url get() = server.url("/").toString().removeSuffix("/")
    val bookings = linkedMapOf<String, JsonObject>()
    val restrictions = mutableListOf<JsonObject>()
    var token = "token-1"
    private var nextId = 100
    @Volatile var socket: WebSocket? = null
    val subscribed = ConcurrentHashMap<String, List<String>>()

    fun booking(room: String, title: String, start: String, end: String, user: JsonObject? = null): String {
        val id = (nextId++).toString()
        bookings[id] = JsonObject().apply {
            addProperty("id", id); addProperty("title", title)
            addProperty("start_date_time", start); addProperty("end_date_time", end)
            add("room", JsonObject().apply { addProperty("id", room) })
            add("user", user ?: JsonNull.INSTANCE); add("external_user", JsonNull.INSTANCE); add("tenant", JsonNull.INSTANCE)
        }
        return id
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.encodedPath.removePrefix("/api/panel/")
        if (path == "/rt") return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) { socket = webSocket }
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
        })
        if (path == "auth/loop-meeting" || path == "auth/token") return signIn()
        if (request.getHeader("X-API-ACCESS-TOKEN") != token) return jsonResponse(401, JsonObject().apply { add("errors", JsonArray().apply { add("unauthorized") }) })
        val body = request.json()
        val parts = path.split("/")
        return when {
            path == "auth/check" -> jsonResponse(200, JsonObject())
            path == "websocket/generate-client-url" ->
                jsonResponse(200, JsonObject().apply { addProperty("client_url", server.url("/rt").toString().replaceFirst("http", "ws")) })
            path.startsWith("websocket/subscribe") -> body["rooms"].asJsonArray.map { it.asString }.let { ids ->
                subscribed[path] = ids
                jsonResponse(200, JsonArray().apply { ids.forEach { add(JsonObject().apply { addProperty("status", 200); addProperty("room-uuid", it) }) } })
            }
            request.method == "GET" && path == "booking" ->
                list(bookings.values.filter { it["room"].asJsonObject["id"].asString == url.queryParameter("room_id") }, url.queryParameter("start")!!, url.queryParameter("end")!!)
            request.method == "GET" && path == "restriction" -> list(restrictions, url.queryParameter("start")!!, url.queryParameter("end")!!)
            request.method == "GET" && parts[0] == "booking" -> bookings[parts[1]]?.let { jsonResponse(200, it) } ?: jsonResponse(404, JsonObject())
            request.method == "POST" && path == "booking/ad-hoc" -> adHoc(null, body)
            request.method == "PUT" && parts[1] == "ad-hoc" -> adHoc(parts[2], body)
            request.method == "PUT" && parts[1] == "finish" -> bookings[parts[2]]?.let {
                it.addProperty("end_date_time", local(body["end_date_time"].asString)); jsonResponse(200, it)
            } ?: jsonResponse(404, JsonObject())
            request.method == "PUT" && parts[1] == "end" -> jsonResponse(200, JsonObject().apply { addProperty("success", bookings.remove(parts[2]) != null) })
            else -> jsonResponse(404, JsonObject())
        }
    }

    private fun signIn(): MockResponse {
        val expires = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone(zone) }
            .format(Date(System.currentTimeMillis() + 3_600_000))
        return jsonResponse(200, JsonObject().apply {
            addProperty("access_token", token); addProperty("expires_in", expires)
            add("user", JsonObject().apply { add("customer", JsonObject().apply { addProperty("timezone", zone) }) })
        })
    }

    private fun local(time: String) = time.take(19)

    private fun overlaps(it: JsonObject, start: String, end: String) =
        local(it["start_date_time"].asString) < local(end) && local(it["end_date_time"].asString) > local(start)

    private fun list(items: Collection<JsonObject>, start: String, end: String) =
        jsonResponse(200, JsonArray().apply { items.filter { overlaps(it, start, end) }.forEach(::add) })

    private fun adHoc(id: String?, body: JsonObject): MockResponse {
        val room = body["room"].asString
        val start = local(body["start_date_time"].asString)
        val end = local(body["end_date_time"].asString)
        if (bookings.any { (key, b) -> key != id && b["room"].asJsonObject["id"].asString == room && overlaps(b, start, end) }) {
            return jsonResponse(200, JsonObject().apply { add("errors", JsonObject().apply { addProperty("form.ad_hoc_booking.0", "The room is already booked") }) })
        }
        val bookingId = id ?: booking(room, body["title"].asString, start, end)
        bookings[bookingId]!!.apply {
            addProperty("title", body["title"].asString); addProperty("start_date_time", start); addProperty("end_date_time", end)
        }
        return jsonResponse(200, bookings[bookingId]!!)
    }
}
