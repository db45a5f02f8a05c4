package com.zalvomex

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.renvivex.sdk.SDKSystemHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/** The scheduled reboot: WorkManager, as NiaApplication sets it up, runs BootWorker, which reboots the device. */
@RunWith(RobolectricTestRunner::class)
class BootWorkerTest {
    @Test
    fun rebootsTheDevice() {
        ShadowBuild.setManufacturer("Zenvarel")
        SDKSystemHelper.I.requests.clear()
        val workManager = WorkManager.getInstance(ApplicationProvider.getApplicationContext())

        val request = OneTimeWorkRequest.from(BootWorker::class.java)
        workManager.enqueue(request)

        val end = System.currentTimeMillis() + 10_000
        while (workManager.getWorkInfoById(request.id).get()?.state != WorkInfo.State.SUCCEEDED) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("reboot"), SDKSystemHelper.I.requests)
    }
}
