package com.zalvomex.sync

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.sync.status.DnsHealthMonitor
import java.net.UnknownHostException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.zalvomex.sync.services.SyncNotificationsService
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S9: a push from the sync topic, received by the messaging service Android starts, asks the
 * injected sync manager for a sync; other pushes don't.
 * S10: DNS failing for an hour reboots the panel through the device admin, once a day at most.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class)
class PushAndDnsTest {
    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()

    @Test
    fun syncPushRequestsASync() {
        val requests = mutableListOf<Any?>()
        app.syncManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SyncManager::class.java)) { _, m, args ->
            if (m.name == "requestSync") requests += args[0]; null
        } as SyncManager
        val service = Robolectric.buildService(SyncNotificationsService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "/topics/news") }))
        assertEquals(0, requests.size)
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("from", "/rooms/sync") }))
        assertEquals(listOf<Any?>(null), requests)
    }

    /** Moves the start of the current DNS failure streak [minutes] into the past. */
    private fun failingFor(minutes: Long) = DnsHealthMonitor::class.java.getDeclaredField("failureStartTime")
        .apply { isAccessible = true }.set(DnsHealthMonitor, System.currentTimeMillis() - minutes * 60_000)

    @Test
    fun dnsOutageRebootsOnceThenStaysPut() {
        val prefs = RoomAppSync.preferences()
        val dns = RuntimeException("sync failed", UnknownHostException("calendar.example.test"))
        DnsHealthMonitor.recordSuccess()
        DnsHealthMonitor.recordFailure(java.io.IOException("timeout"))
        DnsHealthMonitor.recordFailure(dns)
        failingFor(59)
        DnsHealthMonitor.recordFailure(dns)
        assertFalse("under an hour", app.deviceCalls.contains("reboot"))
        failingFor(61)
        DnsHealthMonitor.recordFailure(java.io.IOException("timeout"))
        assertFalse("only DNS failures count", app.deviceCalls.contains("reboot"))
        DnsHealthMonitor.recordFailure(dns)
        assertEquals(listOf("reboot"), app.deviceCalls)
        assertTrue(prefs.getLong("no.loopmeeting.last_dns_reboot_time", 0) > 0)

        // after the reboot DNS is still dead for an hour: no second reboot, the flag is set
        failingFor(61)
        DnsHealthMonitor.recordFailure(dns)
        assertEquals(listOf("reboot"), app.deviceCalls)
        assertTrue(prefs.getBoolean("no.loopmeeting.dns_reboot_failed", false))
        DnsHealthMonitor.recordSuccess()
        assertFalse(prefs.getBoolean("no.loopmeeting.dns_reboot_failed", true))
    }
}
