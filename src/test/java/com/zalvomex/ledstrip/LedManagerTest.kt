package com.zalvomex.ledstrip

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import android_serialport_api.LedControlUtil
import com.zalvomex.MainLMActivity
import com.zalvomex.RoomAppSync
import com.zalvomex.RootShell
import com.zalvomex.core.common.R
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.status.LedManager
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBuild

/**
 * The panel's LEDs as MainLMActivity holds them (connected while it is started, off when it
 * stops): LedManager picks the strip by Build.MANUFACTURER / MODEL, and the device (a loopback
 * stand-in of its local service) receives the status colour for free, busy and soon, then off. The
 * round LED's off goes to the root shell on every device.
 */
@RunWith(RobolectricTestRunner::class)
class LedManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = MockWebServer().apply {
        (dispatcher as QueueDispatcher).setFailFast(MockResponse()) // 200 once the queue is empty
    }
    private val free get() = ContextCompat.getColor(context, R.color.colorFree)
    private val busy get() = ContextCompat.getColor(context, R.color.colorReserved)
    private val soon get() = ContextCompat.getColor(context, R.color.colorReleasedSoon)

    @Before
    fun forgetProviders() {
        // LedManager keeps its providers for the whole process; each test starts on a new device
        LedManager::class.java.declaredFields
            .filter { LedStripProvider::class.java.isAssignableFrom(it.type) }
            .forEach { it.isAccessible = true; it.set(null, null) }
        // the panel's start talks to no backend, and asks no LED service for the MAC saved at the first start
        BuildConfig.url2 = "http://127.0.0.1:9/"
        RoomAppSync.preferences().edit().putString("start_mac", "02:00:00:00:00:07").commit()
    }

    @After
    fun stop() {
        server.shutdown()
    }

    private fun startPanel(): ActivityController<MainLMActivity> =
        Robolectric.buildActivity(MainLMActivity::class.java).create().start().also { idle() }

    private fun ActivityController<MainLMActivity>.show(color: Int) = runBlocking { get().ledManager.setColor(color) }

    private fun showStatuses(vararg colors: Int) {
        val panel = startPanel()
        colors.forEach { panel.show(it) }
        panel.stop()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun next(): RecordedRequest = server.takeRequest(10, TimeUnit.SECONDS)!!

    @Test
    fun proDvxApiGetsEachStatusWithTheSavedToken() {
        ShadowBuild.setManufacturer("ProDVX")
        context.getSharedPreferences("loopmeeting_preferences", Context.MODE_PRIVATE).edit()
            .putString("no.loopmeeting.prodvx_api_token", "tok").commit()
        server.start(InetAddress.getByName("127.0.0.1"), 3535)

        showStatuses(free, busy, soon)

        val paths = List(4) { next().path!! }.sorted()
        assertEquals(listOf(
            "/v1/setAllLeds?lrgb=255,0,255,0&token=tok",
            "/v1/setAllLeds?lrgb=255,255,0,0&token=tok",
            "/v1/setAllLeds?lrgb=255,255,255,0&token=tok",
            "/v1/setAllLedsOff?token=tok"), paths)
    }

    @Test
    fun proDvxFallsBackToBroadcastAndSerialWhenTheApiFails() {
        ShadowBuild.setManufacturer("ProDVX")
        ShadowBuild.setModel("APPC-10SLB")
        server.enqueue(MockResponse().setResponseCode(500))
        server.start(InetAddress.getByName("127.0.0.1"), 3535)
        val panel = startPanel()
        panel.show(free)
        next()

        // the failed colour is replayed on the panel's own channels: broadcast word and serial word
        waitUntil { LedControlUtil.lastWord == (0x74 shl 24) or (70 shl 8) }
        waitUntil {
            shadowOf(context as Application).broadcastIntents
                .any { it.action == "action.CHANGE_LED_COLOR" && it.getIntExtra("color", 0) == 0x7F000100 }
        }
        panel.show(busy)
        waitUntil { LedControlUtil.lastWord == (0x74 shl 24) or (70 shl 16) }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun iadeaFrameLightLogsInOnceThenTakesEachColour() {
        ShadowBuild.setManufacturer("IAdea")
        server.enqueue(MockResponse().setBody("""{"access_token":"abc"}"""))
        repeat(3) { server.enqueue(MockResponse().setBody("[]")) }
        server.start(InetAddress.getByName("127.0.0.1"), 8080)

        val panel = startPanel()
        panel.show(free)
        val login = next()
        assertEquals("/v2/oauth2/token", login.path)
        assertEquals("grant_type=password&username=admin&password=", login.body.readUtf8())
        val light = next()
        assertEquals("/v2/hardware/light?access_token=abc", light.path)
        assertEquals("""{"name":"frame","brightness":1,"color":"#008000"}""", light.body.readUtf8())
        panel.show(busy)
        panel.stop()
        val bodies = List(2) { next().body.readUtf8() }.sorted()
        assertEquals(listOf(
            """{"name":"frame","brightness":0,"color":"#000000"}""",
            """{"name":"frame","brightness":1,"color":"#C00000"}"""), bodies)
    }

    @Test
    fun neatLedsGetGreenRedYellowThenOff() {
        ShadowBuild.setManufacturer("Neat")
        server.start(InetAddress.getByName("127.0.0.1"), 8081)

        showStatuses(free, busy, soon)

        val calls = List(4) { next().let { it.method + " " + it.path } }.sorted()
        assertEquals(listOf(
            "PUT /api/v1/leds?state=green&brightness=100",
            "PUT /api/v1/leds?state=off&brightness=0",
            "PUT /api/v1/leds?state=red&brightness=100",
            "PUT /api/v1/leds?state=yellow&brightness=100"), calls)
    }

    @Test
    fun philipsDisplayGetsTheColourOverSicpAfterAnAcknowledgedHandshake() {
        ShadowBuild.setManufacturer("Philips")
        val received = philipsService(ack = true)

        showStatuses(busy)

        assertArrayEquals(message(0x01, 0x00, 0xA2, 0x00), received[0])
        assertArrayEquals(message(0x01, 0x00, 0xF3, 0x01, 0xC0, 0x00, 0x00), received[1])
        assertArrayEquals(message(0x01, 0x00, 0xF3, 0x00, 0x00, 0x00, 0x00), received[2])
    }

    @Test
    fun philipsRefusedHandshakeSendsNothingMore() {
        ShadowBuild.setManufacturer("Philips")
        val received = philipsService(ack = false)

        showStatuses(free)

        assertEquals(1, received.size)
    }

    @Test
    fun roundLedShowsRedThroughTheRootShellThenGoesOff() {
        ShadowBuild.setManufacturer("Generic")
        RootShell.commands.clear()
        val panel = startPanel()

        panel.show(busy)
        waitUntil { RootShell.commands.size == 3 }
        panel.stop()

        assertEquals(listOf(
            "echo w 0x04 > ./sys/devices/platform/led_con_h/zigbee_reset",
            "echo c > /sys/devices/virtual/adw/adwdev/adwgreen",
            "echo o > /sys/devices/virtual/adw/adwdev/adwred",
            "echo w 0x03 > ./sys/devices/platform/led_con_h/zigbee_reset",
            "echo c > /sys/devices/virtual/adw/adwdev/adwred",
            "echo c > /sys/devices/virtual/adw/adwdev/adwgreen"), RootShell.commands)
    }

    private lateinit var sicp: ServerSocket

    @After
    fun closeSicp() {
        if (::sicp.isInitialized) sicp.close()
    }

    /** The display's SICP service on localhost:5000: records each message, answers ACK or NACK in pieces, as TCP may deliver it. */
    private fun philipsService(ack: Boolean): List<ByteArray> {
        val received = CopyOnWriteArrayList<ByteArray>()
        val reply = message(0x01, 0x00, 0x00, if (ack) 0x06 else 0x15)
        sicp = ServerSocket(5000, 5, InetAddress.getByName("localhost"))
        Thread {
            while (!sicp.isClosed) {
                try {
                    sicp.accept().use { s ->
                        val input = DataInputStream(s.getInputStream())
                        val size = input.readUnsignedByte()
                        val msg = ByteArray(size)
                        msg[0] = size.toByte()
                        input.readFully(msg, 1, size - 1)
                        received.add(msg)
                        s.getOutputStream().apply {
                            for ((from, to) in listOf(0 to 1, 1 to 3, 3 to reply.size)) { write(reply, from, to - from); flush(); Thread.sleep(20) }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
        }.apply { isDaemon = true }.start()
        return received
    }

    private fun message(vararg fields: Int): ByteArray {
        val m = ByteArray(fields.size + 2)
        m[0] = m.size.toByte()
        var sum = m[0].toInt()
        fields.forEachIndexed { i, f -> m[i + 1] = f.toByte(); sum = sum xor f }
        m[m.size - 1] = sum.toByte()
        return m
    }

    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }
}
