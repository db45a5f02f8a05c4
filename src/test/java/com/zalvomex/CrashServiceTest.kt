package com.zalvomex

import android.app.Application
import android.app.Service
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sticky CrashService brings the app back when the system restarts it after a crash. */
@RunWith(RobolectricTestRunner::class)
class CrashServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun restartAfterACrashOrResetRelaunchesTheAppWhileStickyOnlyKeepsRunning() {
        val service = Robolectric.buildService(CrashService::class.java).create().get()

        assertEquals(Service.START_STICKY, service.onStartCommand(Intent("STICKY"), 0, 1))
        assertNull(shadowOf(app).nextStartedActivity)

        // the system restarts a sticky service with a null intent once the crashed process is gone
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 2))
        val launch = shadowOf(app).nextStartedActivity
        assertEquals("com.zalvomex.ui.LaunchActivity", launch.component!!.className)
        assertTrue(launch.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(shadowOf(service).isStoppedBySelf)

        service.onStartCommand(Intent("RESET"), 0, 3)
        assertEquals("com.zalvomex.ui.LaunchActivity", shadowOf(app).nextStartedActivity.component!!.className)
    }
}
