package no.sollelia

import androidx.test.core.app.ApplicationProvider
import com.zalvomex.sync.sensors.SensorManager
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The player's video cache on 127.0.0.1:8765 — health, sensors, and /proxy/<url> with byte ranges. */
@RunWith(RobolectricTestRunner::class)
class VideoCacheServerTest {
    private val origin = MockWebServer()
    private val client = OkHttpClient()
    private lateinit var cache: VideoCacheServer

    @Before
    fun start() {
        // as NiaApplication.onCreate does, until it is in the build
        com.zalvomex.params.BuildConfig.configure(com.zalvomex.BuildConfig::class.java, "", "")
        origin.start()
        cache = VideoCacheServer(ApplicationProvider.getApplicationContext(), SensorManager())
        cache.startServer()
    }

    @After
    fun stop() {
        cache.stopServer()
        origin.shutdown()
    }

    private fun get(path: String, range: String? = null) = client.newCall(
        Request.Builder().url("http://127.0.0.1:${VideoCacheServer.PORT}$path")
            .apply { range?.let { header("Range", it) } }.build()
    ).execute()

    @Test
    fun answersHealthAndSensors() {
        get("/health").use { assertEquals("""{"status":"ok","port":8765}""", it.body!!.string()) }
        get("/api/sensors").use { assertEquals("[]", it.body!!.string()) }
        get("/nothing").use { assertEquals(400, it.code) }
    }

    @Test
    fun proxiesOnceThenServesRangesFromTheCache() {
        val video = ByteArray(1000) { (it % 251).toByte() }
        origin.enqueue(MockResponse().setBody(Buffer().write(video)))
        val url = origin.url("/clip.webm").toString()

        get("/proxy/$url").use {
            assertEquals(200, it.code)
            assertEquals("video/webm", it.header("Content-Type"))
            assertEquals(1000, it.body!!.bytes().size)
        }
        get("/proxy/$url", "bytes=100-199").use {
            assertEquals(206, it.code)
            assertEquals("bytes 100-199/1000", it.header("Content-Range"))
            assertEquals(video.copyOfRange(100, 200).toList(), it.body!!.bytes().toList())
        }
        get("/proxy/$url", "bytes=2000-").use { assertEquals(416, it.code) }
        assertEquals(1, origin.requestCount)
    }

    @Test
    fun failedDownloadIsAnError() {
        origin.enqueue(MockResponse().setResponseCode(404))
        get("/proxy/${origin.url("/gone.mp4")}").use { assertEquals(500, it.code) }
    }
}
