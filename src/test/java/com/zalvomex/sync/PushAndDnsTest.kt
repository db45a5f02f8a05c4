package com.zalvomex.sync

import android.app.Application
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.renvivex.sdk.SDKSystemHelper
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.Status
import com.zalvomex.sync.common.di.RealtimeEntryPoint
import com.zalvomex.sync.services.SyncNotificationsService
import com.zalvomex.sync.status.DnsHealthMonitor
import dagger.hilt.EntryPoints
import java.net.UnknownHostException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/**
 * A push from the sync topic, received by the messaging service Android starts, asks the
 * app's sync manager for a sync; other pushes don't.
 * DNS failing for an hour reboots the panel through the device admin, once a day at most.
 */
@RunWith(RobolectricTestRunner::class)
class PushAndDnsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun syncPushRequestsASync() {
        val status = EntryPoints.get(app, RealtimeEntryPoint::class.java).syncManager().isSyncing()
        val service = Robolectric.buildService(SyncNotificationsService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "/topics/news") }))
        assertEquals(Status.Idle, runBlocking { status.first() })
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "/rooms/sync") }))
        assertTrue(runBlocking { status.first() } is Status.Syncing)
    }

    /** Moves the start of the current DNS failure streak [minutes] into the past. */
    private fun failingFor(minutes: Long) = DnsHealthMonitor::class.java.getDeclaredField("failureStartTime")
        .apply { isAccessible = true }.set(DnsHealthMonitor, System.currentTimeMillis() - minutes * 60_000)

    @Test
    fun dnsOutageRebootsOnceThenStaysPut() {
        ShadowBuild.setManufacturer("Zenvarel") // reboots through the display's OpenSDK stand-in
        val reboots = SDKSystemHelper.I.requests.apply { clear() }
        val prefs = RoomAppSync.preferences()
        val dns = RuntimeException("sync failed", UnknownHostException("calendar.example.test"))
        DnsHealthMonitor.recordSuccess()
        DnsHealthMonitor.recordFailure(java.io.IOException("timeout"))
        DnsHealthMonitor.recordFailure(dns)
        failingFor(59)
        DnsHealthMonitor.recordFailure(dns)
        assertFalse("under an hour", reboots.contains("reboot"))
        failingFor(61)
        DnsHealthMonitor.recordFailure(java.io.IOException("timeout"))
        assertFalse("only DNS failures count", reboots.contains("reboot"))
        DnsHealthMonitor.recordFailure(dns)
        assertEquals(listOf("reboot"), reboots)
        assertTrue(prefs.getLong("no.loopmeeting.last_dns_reboot_time", 0) > 0)

        // after the reboot DNS is still dead for an hour: no second reboot, the flag is set
        failingFor(61)
        DnsHealthMonitor.recordFailure(dns)
        assertEquals(listOf("reboot"), reboots)
        assertTrue(prefs.getBoolean("no.loopmeeting.dns_reboot_failed", false))
        DnsHealthMonitor.recordSuccess()
        assertFalse(prefs.getBoolean("no.loopmeeting.dns_reboot_failed", true))
    }
}
