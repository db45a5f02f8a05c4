package com.zalvomex.sync

import com.google.gson.JsonParser
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.feature.main.PanelTest
import com.zalvomex.sync.common.di.RealtimeEntryPoint
import dagger.hilt.EntryPoints
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The central backend refuses a panel whose licence key it doesn't know, and the panel is told so. */
@RunWith(RobolectricTestRunner::class)
class UnlicensedPanelTest : PanelTest() {
    private val sync get() = EntryPoints.get(app, RealtimeEntryPoint::class.java).syncManager()

    @Test
    fun unlicensedPanelIsRefusedAndToldSo() {
        prefs.edit().remove("no.loopmeeting.socket_enrolled").putString("no.loopmeeting.licence_attempt", "BAD-KEY").commit()
        CentralServer.routeStatus = 401
        start()
        val need = runBlocking {
            kotlinx.coroutines.withTimeout(20_000) {
                sync.isSyncing().first { it is Status.Syncing && it.data is SyncState.NeedLicense }
            }
        }
        assertEquals(401, ((need as Status.Syncing).data as SyncState.NeedLicense).error!!.code)
        val route = JsonParser.parseString(CentralServer.routeRequests.poll(5, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject
        assertEquals("the one-shot attempt is sent", "BAD-KEY", route["key"].asString)
        assertNull("and used up", prefs.getString("no.loopmeeting.licence_attempt", null))
        assertFalse(prefs.getBoolean("no.loopmeeting.was_connected", true))
        assertNull(CentralServer.socket)
    }
}
