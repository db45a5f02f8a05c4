package com.zalvomex.sync

import android.os.Looper
import com.zalvomex.params.BuildConfig
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf

/** Waits for [done], running the main looper meanwhile (Room and Rx post there). */
fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Loopback stand-in of the central backend (BuildConfig.url2): the route request answers with this
 * server's own websocket address (or [routeStatus] when it refuses), the websocket keeps what the
 * panel sends and answers its keep-alive ping; a test sends the server's events with [send]. One
 * server per test process: the app's Retrofit client for url2 is made once.
 */
object CentralServer : okhttp3.mockwebserver.Dispatcher() {
    val server = okhttp3.mockwebserver.MockWebServer().also { it.dispatcher = this; it.start() }
    val routeRequests = java.util.concurrent.LinkedBlockingQueue<okhttp3.mockwebserver.RecordedRequest>()
    val fromPanel = CopyOnWriteArrayList<String>()
    var routeStatus = 200
    /** Events handed over in the route reply, replayed by the panel when the socket opens. */
    var unread = listOf<String>()
    /** Other REST calls (visitors): answered by this when set. */
    var rest: ((okhttp3.mockwebserver.RecordedRequest) -> okhttp3.mockwebserver.MockResponse)? = null
    @Volatile var socket: okhttp3.WebSocket? = null

    init {
        BuildConfig.url2 = server.url("/").toString()
    }

    fun reset() {
        routeRequests.clear(); fromPanel.clear(); routeStatus = 200; unread = listOf(); rest = null
        socket?.close(1000, "reset"); socket = null
    }

    fun send(event: String) = socket!!.send(event)

    fun received(event: String) = fromPanel.filter { it.contains("\"event\":\"$event\"") }

    override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest): okhttp3.mockwebserver.MockResponse {
        val path = request.requestUrl!!.encodedPath
        if (path == "/ws/panels/url" || path == "/ws/kiosks/url") {
            routeRequests += request
            if (routeStatus != 200) return okhttp3.mockwebserver.MockResponse().setResponseCode(routeStatus)
            val ws = server.url("/socket").toString().replaceFirst("http", "ws")
            return okhttp3.mockwebserver.MockResponse().setBody(
                """{"wsUrl":"$ws","isReception":false,"currentPanelState":[],"unreadMessages":[${unread.joinToString(",")}]}"""
            )
        }
        if (path == "/socket") return okhttp3.mockwebserver.MockResponse().withWebSocketUpgrade(object : okhttp3.WebSocketListener() {
            override fun onOpen(webSocket: okhttp3.WebSocket, response: okhttp3.Response) { socket = webSocket }
            override fun onMessage(webSocket: okhttp3.WebSocket, text: String) {
                fromPanel += text
                if (text.contains("ping_triggered_from")) webSocket.send("""{"event":"ping_success"}""")
            }
        })
        return rest?.invoke(request) ?: okhttp3.mockwebserver.MockResponse().setResponseCode(404)
    }
}
