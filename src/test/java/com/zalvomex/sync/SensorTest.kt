package com.zalvomex.sync

import com.zalvomex.RoomAppSync
import com.zalvomex.feature.main.PanelTest
import com.zalvomex.params.BuildConfig
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowToast

/**
 * The panel's main screen follows its sensors on the sensor server's websocket under the hash of
 * its MAC address (snapshot, then live readings) and answers an identify request for that hash.
 */
@RunWith(RobolectricTestRunner::class)
class SensorTest : PanelTest() {
    private val opened = LinkedBlockingQueue<RecordedRequest>()
    @Volatile private var socket: WebSocket? = null
    private val sensors = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.requestUrl!!.encodedPath != "/ws/sensors") MockResponse().setResponseCode(404)
                else MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                        socket = webSocket
                        opened += request
                        webSocket.send("""{"type":"snapshot","sensors":[{"sensorId":"s2","type":"co2","value":600.0,"unit":"ppm","ts":"t0"},
                            {"sensorId":"s1","type":"presence","state":"clear","ts":"t0"}]}""")
                    }
                    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
                })
        }
        start()
    }

    @After
    fun stop() = sensors.shutdown()

    @Test
    fun mainScreenFollowsItsSensorsAndAnswersIdentify() {
        BuildConfig.sensorServerUrl = sensors.url("/").toString()
        prefs.edit().putString("start_mac", "02:00:00:00:00:07").commit()
        start()
        val hash = RoomAppSync.generateHash("02:00:00:00:00:07")
        assertEquals(hash, opened.poll(20, TimeUnit.SECONDS)!!.requestUrl!!.queryParameter("hash"))
        socket!!.send("""{"type":"sensor","data":{"sensorId":"s1","type":"presence","state":"detected","ts":"t1"}}""")
        socket!!.send("""{"control":"identify"}""")
        waitFor("the identify answer") { ShadowToast.getTextOfLatestToast() == "Identify: $hash" }
    }
}
