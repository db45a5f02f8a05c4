package com.zalvomex.sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.gson.JsonParser
import com.zalvomex.RoomAppSync
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncCommand
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.status.ApiManager
import com.zalvomex.sync.status.DefaultRealtimeSyncController
import com.zalvomex.sync.status.SocketSyncManager
import com.zalvomex.sync.status.VisitSyncManager
import com.zalvomex.sync.status.WebSocketManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * S2: the panel asks the central backend for its websocket with its licence key, is provisioned,
 * gets its room, settings and calendar credentials, checks an NFC card, reboots and checks for an update on command, and answers the
 * keep-alive ping; an unlicensed panel is refused and told so.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class)
class CentralWebSocketTest {
    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()
    private val prefs get() = RoomAppSync.preferences()
    private lateinit var controller: DefaultRealtimeSyncController
    private lateinit var syncManager: SocketSyncManager

    @Before
    fun start() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        CentralServer.reset()
        BuildConfig.update = CentralServer.server.url("/lsp/").toString()
        val visits = VisitSyncManager(app)
        val webSocketManager = WebSocketManager(ApiManager(), visits, app.utils, app)
        controller = DefaultRealtimeSyncController(app.utils, app.deviceAdmin, NoOpAnalyticsHelper(), webSocketManager)
        syncManager = SocketSyncManager(visits, controller, webSocketManager, NoOpAnalyticsHelper())
    }

    @After
    fun stop() {
        controller.stop(1000, "test")
    }

    @Test
    fun panelIsProvisionedConfiguredAndCommanded() {
        prefs.edit().putString("no.loopmeeting.licence_key", "LIC-42").commit()
        CentralServer.unread = listOf("""{"event":"panel_provisioned","payload":{}}""")
        val updates = mutableListOf<String>()
        CentralServer.rest = { updates += it.path!!; okhttp3.mockwebserver.MockResponse().setResponseCode(404) }
        controller.start()

        val route = JsonParser.parseString(CentralServer.routeRequests.poll(20, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject
        assertEquals("02:00:00:00:00:01", route["mac"].asString)
        assertEquals(RoomAppSync.generateHash("02:00:00:00:00:01"), route["hash"].asString)
        assertEquals("LIC-42", route["key"].asString)
        waitFor("the device report") { CentralServer.received("panel_data_response").size >= 2 }
        assertEquals(1, CentralServer.received("unread_messages_processed").size)
        waitFor("enrolment") { prefs.getBoolean("no.loopmeeting.socket_enrolled", false) }
        assertEquals("the licence survives provisioning", "LIC-42", prefs.getString("no.loopmeeting.licence_key", null))

        CentralServer.send("""{"event":"room_data_for_panel","payload":{"id":7,"roomlistId":3,"name":"Fjord","email":"fjord@example.test",
            "capacity":8,"devices":[2,3],"useLabel":false,"multiroomRoomsForPanel":[{"id":8,"roomlistId":3,"name":"Bay","email":"bay@example.test","capacity":4,"devices":[]}]}}""")
        waitFor("the rooms") { app.db.roomDaoSync().getRooms2().blockingGet().size == 2 }
        val fjord = app.db.roomDaoSync().getRooms2().blockingGet().first { it.exchangeEmail == "fjord@example.test" }
        assertEquals(8, fjord.size)
        assertTrue(fjord.screen && fjord.videoconf && !fjord.phone)
        assertEquals("fjord@example.test", prefs.getString("no.loopmeeting.room_email", null))
        assertEquals("7", prefs.getString("no.loopmeeting.room_id", null))
        assertTrue(prefs.getBoolean("no.loopmeeting.socket_mode", false))
        assertEquals("""{"3":["bay"]}""", prefs.getString("no.loopmeeting.visible_multi_rooms", null))

        CentralServer.send("""{"event":"settings_for_panel","payload":{"languageCode":"nb","pin":"4321","enablePin":true,
            "workingHoursStart":"07:30","workingHoursEnd":"18:00"}}""")
        waitFor("the settings") { prefs.getString("no.loopmeeting.pin", null) == "4321" }
        assertEquals("nb", prefs.getString("no.loopmeeting.language", null))
        assertEquals(450L, prefs.getLong("no.loopmeeting.working_hours_start", 0))
        assertEquals(1080L, prefs.getLong("no.loopmeeting.working_hours_end", 0))

        CentralServer.send("""{"event":"creds_for_panel","payload":{"id":31,"type":3,"code":"LB-CODE","domain":"https://booking.example.test"}}""")
        waitFor("the credentials") { prefs.getString("no.loopmeeting.accessToken", null) == "LB-CODE" }
        assertEquals(2, prefs.getInt("no.loopmeeting.server_type", 0))
        assertEquals("https://booking.example.test", prefs.getString("no.loopmeeting.calendar_server", null))
        assertEquals(31, prefs.getInt("no.loopmeeting.socket_refresh_token_id", 0))

        val nfc = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { syncManager.checkNfcSerial("04A1B2") }
        waitFor("the NFC request") { CentralServer.received("nfc_serial_request").isNotEmpty() }
        assertEquals("04A1B2", JsonParser.parseString(CentralServer.received("nfc_serial_request")[0]).asJsonObject["payload"].asJsonObject["nfcSerial"].asString)
        CentralServer.send("""{"event":"nfc_serial_response","payload":{"email":"kari@example.test","enableNfc":true,"token":"t-1"}}""")
        assertEquals(NfcSerialResponse("kari@example.test", true, "t-1"), runBlocking { nfc.await() })

        CentralServer.send("""{"event":"reboot_panel","payload":{}}""")
        waitFor("the reboot") { app.deviceCalls.contains("reboot") }
        CentralServer.send("""{"event":"update_panel","payload":{}}""")
        waitFor("the update check") { updates.any { it.startsWith("/lsp/updates/update.php?filter=-loopmeeting-panel-&version=3.0.216") } }

        assertEquals("OK", runBlocking { syncManager.testConnection() })
        assertEquals(1, CentralServer.received("ping_triggered_from_panel").size)
        syncManager.requestSync(SyncCommand.CalendarStatus(2, "mailbox missing"))
        waitFor("the calendar status") { CentralServer.received("change_panel_status").isNotEmpty() }
        val status = JsonParser.parseString(CentralServer.received("change_panel_status")[0]).asJsonObject["payload"].asJsonObject
        assertEquals(2, status["status"].asInt)
        assertEquals("mailbox missing", status["error"].asString)

        CentralServer.send("""{"event":"panel_unassigned","payload":{}}""")
        waitFor("the unassignment") { !prefs.getBoolean("no.loopmeeting.socket_mode", true) }
        assertNull(prefs.getString("no.loopmeeting.room_email", null))
        assertEquals("LIC-42", prefs.getString("no.loopmeeting.licence_key", null))
    }

    @Test
    fun unlicensedPanelIsRefusedAndToldSo() {
        prefs.edit().putString("no.loopmeeting.licence_attempt", "BAD-KEY").putBoolean("no.loopmeeting.was_connected", true).commit()
        CentralServer.routeStatus = 401
        controller.start()
        val need = runBlocking {
            kotlinx.coroutines.withTimeout(20_000) {
                syncManager.isSyncing().first { it is Status.Syncing && it.data is SyncState.NeedLicense }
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
