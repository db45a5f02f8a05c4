package com.zalvomex.sync

import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.renvivex.sdk.SDKSystemHelper
import com.zalvomex.DeviceManager
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.di.DeviceManagerEntryPoint
import com.zalvomex.core.data.di.UpdateManagerEntryPoint
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.workers.CentralStatusWorker
import com.zalvomex.sync.workers.DelegatingWorker
import com.zalvomex.sync.workers.delegatedData
import dagger.hilt.EntryPoints
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowBuild

/**
 * The licence server refuses the activation and the app's configuration manager says why; the
 * central status worker, started by WorkManager through DelegatingWorker, reports the device
 * encrypted.
 * The app's update manager downloads a newer version from the update server and hands it to
 * the display's installer (the OpenSDK stand-in); the same version is not.
 */
@RunWith(RobolectricTestRunner::class)
class LicenceAndUpdateTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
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
        WorkManagerTestInitHelper.initializeTestWorkManager(app) // the default worker factory, as NiaApplication has it
        ShadowBuild.setManufacturer("Zenvarel")
        SDKSystemHelper.I.requests.clear()
        BuildConfig.FLAVOR_type = "loopmeeting"
        BuildConfig.FLAVOR_device = "store" // no root shell on the test machine
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun licenceIsRefusedAndStatusIsReported() {
        val manager = EntryPoints.get(app, DeviceManagerEntryPoint::class.java).deviceManager()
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
        val updates = EntryPoints.get(app, UpdateManagerEntryPoint::class.java).updateManager()
        BuildConfig.VERSION_NAME = "3.0.300"
        val same = runCatching { updates.checkForUpdate(app, false).blockingFirst() }
        assertTrue(same.isFailure)
        assertFalse(download.exists())
        assertEquals(listOf<String>(), SDKSystemHelper.I.requests)

        BuildConfig.VERSION_NAME = "3.0.216"
        val url = updates.checkForUpdate(app, false).blockingFirst()
        assertTrue(url.endsWith("updates/update.php?filter=-loopmeeting-store-&version=3.0.216"))
        assertArrayEquals(apk, download.readBytes())
        assertEquals(listOf("install ${download.absolutePath}"), SDKSystemHelper.I.requests)
        assertTrue(prefs.getString("no.loopmeeting.update_trigger_time", null)!!.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
    }
}
