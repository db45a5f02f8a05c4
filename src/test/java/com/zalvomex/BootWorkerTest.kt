package com.zalvomex

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import com.renvivex.sdk.SDKSystemHelper
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

/** The scheduled reboot: BootWorker reboots the device through the app's device admin. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceTestApp::class)
class BootWorkerTest {
    @Test
    fun rebootsTheDevice() {
        ShadowBuild.setManufacturer("Zenvarel")
        com.zalvomex.params.BuildConfig.configure(com.zalvomex.BuildConfig::class.java, "", "")
        SDKSystemHelper.I.requests.clear()

        val worker = TestWorkerBuilder.from(ApplicationProvider.getApplicationContext(), BootWorker::class.java,
            Executors.newSingleThreadExecutor()).build()

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals(listOf("reboot"), SDKSystemHelper.I.requests)
    }
}
