package com.zalvomex.sync

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.zalvomex.DeviceManager
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository
import com.zalvomex.di.ConfigurationManager
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.status.CalendarSyncManager
import com.zalvomex.sync.status.localSyncManager
import com.zalvomex.sync.workers.CentralStatusWorker
import com.zalvomex.sync.workers.DelegatingWorker
import com.zalvomex.sync.workers.delegatedData
import com.zalvomex.update.Updator
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S4: the licence server refuses the activation and the code says why; the central status worker,
 * started by WorkManager through DelegatingWorker, reports the device encrypted.
 * S5: a newer version on the update server is downloaded and handed to the installer; the same
 * version is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class)
class LicenceAndUpdateTest {
    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()
    private val prefs get() = RoomAppSync.preferences()
    private val apk = ByteArray(4096) { (it * 7).toByte() }
    private val requests = java.util.concurrent.LinkedBlockingQueue<RecordedRequest>()

    /** Licence/config server (always refuses) and update server (holds version 3.0.300). */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                val url = request.requestUrl!!
                return when {
                    url.encodedPath.startsWith("/licence.php") -> MockResponse().setResponseCode(404).setBody("unknown licence")
                    url.encodedPath == "/status.php" -> MockResponse().setResponseCode(403)
                    url.encodedPath == "/lsp/updates/update.php" ->
                        if (newer("3.0.300", url.queryParameter("version")!!))
                            MockResponse().setHeader("version", "3.0.300").setBody(Buffer().write(apk))
                        else MockResponse().setResponseCode(404)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    private fun newer(a: String, b: String) =
        a.split(".").map(String::toInt).zip(b.split(".").map(String::toInt)).firstOrNull { it.first != it.second }?.let { it.first > it.second } ?: false

    @Before
    fun setUp() {
        BuildConfig.url = server.url("/").toString()
        BuildConfig.update = server.url("/lsp/").toString()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun licenceIsRefusedAndStatusIsReported() {
        val manager = ConfigurationManager(app)
        val error = runCatching {
            Observable.just(1).compose(manager.getInitializeDeviceTransformer("LIC-42")).blockingFirst()
        }.exceptionOrNull()
        assertEquals(DeviceManager.InitDeviceException.SC_NOT_FOUND, (error as DeviceManager.InitDeviceException).code)
        assertEquals(0, manager.getLocalLicense())
        assertEquals(null, prefs.getString("no.loopmeeting.licence_key", null))
        val activation = requests.poll(5, TimeUnit.SECONDS)!!
        assertEquals("/licence.php/initDevice", activation.path)
        val body = activation.body.readUtf8()
        assertFalse("the device info goes encrypted", body.contains("LIC-42"))
        assertTrue(Base64.decode(body, Base64.NO_WRAP).size > 256)

        prefs.edit().putString("no.loopmeeting.conf_code", "CONF-1").putString("no.loopmeeting.licence_key", "LIC-7").commit()
        val calendar = CalendarSyncManager(CoroutineScope(Dispatchers.IO), OfflineFirstRoomResourceRepository(app.db.roomDao()), localSyncManager, app.utils)
        app.workers[CentralStatusWorker::class.java.name] = { c, p ->
            CentralStatusWorker(c, p, app.utils, app.deviceAdmin, manager, calendar, Dispatchers.IO)
        }
        val request = OneTimeWorkRequestBuilder<DelegatingWorker>()
            .setInputData(CentralStatusWorker::class.delegatedData()).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request).result.get()
        val status = requests.poll(20, TimeUnit.SECONDS)!!
        assertEquals("/status.php", status.path)
        assertFalse(status.body.readUtf8().contains("CONF-1"))
        waitFor("the worker to finish") { workManager.getWorkInfoById(request.id).get()!!.state == WorkInfo.State.SUCCEEDED }
    }

    @Test
    fun newerVersionIsDownloadedAndInstalledSameVersionIsNot() {
        val download = File(app.filesDir, "update.apk")
        BuildConfig.VERSION_NAME = "3.0.300"
        val same = runCatching { Updator(app).checkForUpdate(app, false).blockingFirst() }
        assertTrue(same.isFailure)
        assertFalse(download.exists())
        assertFalse(app.deviceCalls.any { it.startsWith("install") })

        BuildConfig.VERSION_NAME = "3.0.216"
        val url = Updator(app).checkForUpdate(app, false).blockingFirst()
        assertTrue(url.endsWith("updates/update.php?filter=-loopmeeting-panel-&version=3.0.216"))
        assertTrue(app.deviceCalls.contains("installPackageFromUrl $url 3.0.300"))
        assertArrayEquals(apk, download.readBytes())
        assertTrue(app.deviceCalls.contains("installPackage ${download.absolutePath}"))
        assertTrue(prefs.getString("no.loopmeeting.update_trigger_time", null)!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }
}
