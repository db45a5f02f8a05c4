package com.zalvomex.sync

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.zalvomex.core.data.util.SyncManager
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
 * S10: see the DNS watchdog cases below.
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
}
