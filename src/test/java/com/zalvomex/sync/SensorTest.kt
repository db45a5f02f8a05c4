package com.zalvomex.sync

import android.app.Application
import com.google.gson.JsonParser
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.sensors.SensorManager
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.annotation.Config

/**
 * S8: the panel follows its sensors on the sensor server's websocket (snapshot, then live readings,
 * identify requests) and posts presence and a ghost meeting once.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SensorTest {
    private val posts = LinkedBlockingQueue<RecordedRequest>()
    @Volatile private var socket: WebSocket? = null
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath == "/ws/sensors" && request.requestUrl!!.queryParameter("hash") == "H1")
                    MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                            socket = webSocket
                            webSocket.send("""{"type":"snapshot","sensors":[{"sensorId":"s2","type":"co2","value":600.0,"unit":"ppm","ts":"t0"},
                                {"sensorId":"s1","type":"presence","state":"clear","ts":"t0"}]}""")
                        }
                        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
                    })
                else MockResponse().also { posts += request }
        }
        start()
    }

    @After
    fun stop() = server.shutdown()

    @Test
    fun panelFollowsItsSensorsAndReportsEvents() = runBlocking {
        BuildConfig.sensorServerUrl = server.url("/").toString()
        val sensors = SensorManager()
        sensors.start("H1")
        withTimeout(10_000) { sensors.isConnected("H1").first { it } }
        val snapshot = withTimeout(10_000) { sensors.readings("H1").first { it.size == 2 } }
        assertEquals(listOf("s1" to "clear", "s2" to null), snapshot.map { it.sensorId to it.state })
        socket!!.send("""{"type":"sensor","data":{"sensorId":"s1","type":"presence","state":"detected","ts":"t1"}}""")
        val live = withTimeout(10_000) { sensors.readings("H1").first { r -> r.any { it.state == "detected" } } }
        assertEquals(600.0, live.single { it.sensorId == "s2" }.value!!, 0.0)
        val identify = async { sensors.identifyRequests().first() }
        kotlinx.coroutines.yield()
        socket!!.send("""{"control":"identify"}""")
        assertEquals("H1", withTimeout(10_000) { identify.await() })

        sensors.reportPresence("H1", "Fjord")
        sensors.postGhostEvent("H1", "Standup", 1000, 2000)
        sensors.postGhostEvent("H1", "Standup", 1000, 2000)
        val presence = posts.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/api/panels/H1/presence", presence.path)
        assertEquals("Fjord", JsonParser.parseString(presence.body.readUtf8()).asJsonObject["roomName"].asString)
        val ghost = posts.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/api/panels/H1/events", ghost.path)
        assertEquals("ghostMeeting", JsonParser.parseString(ghost.body.readUtf8()).asJsonObject["sensorType"].asString)
        assertEquals(null, posts.poll(1, TimeUnit.SECONDS))
        sensors.stop()
    }
}
