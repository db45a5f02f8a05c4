package com.zalvomex.sync

import com.google.gson.JsonParser
import com.renvivex.sdk.SDKSystemHelper
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.NfcSerialResponse
import com.zalvomex.core.data.util.SyncCommand
import com.zalvomex.feature.main.PanelTest
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.common.di.RealtimeEntryPoint
import dagger.hilt.EntryPoints
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/**
 * The panel, started as Android starts it, asks the central backend for its websocket with its
 * licence key, is provisioned, gets its room, settings and calendar credentials, checks an NFC
 * card, reboots and checks for an update on command, and answers the keep-alive ping.
 */
@RunWith(RobolectricTestRunner::class)
class CentralWebSocketTest : PanelTest() {
    private val sync get() = EntryPoints.get(app, RealtimeEntryPoint::class.java).syncManager()

    @Before
    fun notYetEnrolled() {
        ShadowBuild.setManufacturer("Zenvarel") // reboots through the display's OpenSDK stand-in
        SDKSystemHelper.I.requests.clear()
        BuildConfig.update = CentralServer.server.url("/lsp/").toString()
        prefs.edit().remove("no.loopmeeting.socket_enrolled").remove("no.loopmeeting.socket_mode").remove("no.loopmeeting.room_id")
            .remove("no.loopmeeting.room_email").putString("start_mac", "02:00:00:00:00:01").commit()
    }

    @Test
    fun panelIsProvisionedConfiguredAndCommanded() {
        prefs.edit().putString("no.loopmeeting.licence_key", "LIC-42").commit()
        CentralServer.unread = listOf("""{"event":"panel_provisioned","payload":{}}""")
        val updates = mutableListOf<String>()
        CentralServer.rest = { updates += it.path!!; okhttp3.mockwebserver.MockResponse().setResponseCode(404) }
        start()

        val route = JsonParser.parseString(CentralServer.routeRequests.poll(20, TimeUnit.SECONDS)!!.body.readUtf8()).asJsonObject
        assertEquals("02:00:00:00:00:01", route["mac"].asString)
        assertEquals(RoomAppSync.generateHash("02:00:00:00:00:01"), route["hash"].asString)
        assertEquals("LIC-42", route["key"].asString)
        waitFor("the device report") { CentralServer.received("panel_data_response").size >= 2 }
        waitFor("the unread messages") { CentralServer.received("unread_messages_processed").size == 1 }
        waitFor("enrolment") { prefs.getBoolean("no.loopmeeting.socket_enrolled", false) }
        assertEquals("the licence survives provisioning", "LIC-42", prefs.getString("no.loopmeeting.licence_key", null))

        CentralServer.send("""{"event":"room_data_for_panel","payload":{"id":7,"roomlistId":3,"name":"Fjord","email":"fjord@example.test",
            "capacity":8,"devices":[2,3],"useLabel":false,"multiroomRoomsForPanel":[{"id":8,"roomlistId":3,"name":"Bay","email":"bay@example.test","capacity":4,"devices":[]}]}}""")
        val rooms = { dao.roomDao().getRooms2().subscribeOn(io.reactivex.schedulers.Schedulers.io()).blockingGet() }
        waitFor("the rooms") { rooms().any { it.exchangeEmail == "bay@example.test" } && prefs.getString("no.loopmeeting.room_id", null) == "7" }
        val fjord = rooms().first { it.exchangeEmail == "fjord@example.test" }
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

        CentralServer.send("""{"event":"creds_for_panel","payload":{"id":31,"type":3,"code":"LB-CODE","domain":"${calendar.url}"}}""")
        waitFor("the credentials") { prefs.getString("no.loopmeeting.accessToken", null) == "LB-CODE" }
        assertEquals(2, prefs.getInt("no.loopmeeting.server_type", 0))
        assertEquals(calendar.url, prefs.getString("no.loopmeeting.calendar_server", null))
        assertEquals(31, prefs.getInt("no.loopmeeting.socket_refresh_token_id", 0))

        val nfc = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).async { sync.checkNfcSerial("04A1B2") }
        waitFor("the NFC request") { CentralServer.received("nfc_serial_request").isNotEmpty() }
        assertEquals("04A1B2", JsonParser.parseString(CentralServer.received("nfc_serial_request")[0]).asJsonObject["payload"].asJsonObject["nfcSerial"].asString)
        CentralServer.send("""{"event":"nfc_serial_response","payload":{"email":"kari@example.test","enableNfc":true,"token":"t-1"}}""")
        assertEquals(NfcSerialResponse("kari@example.test", true, "t-1"), runBlocking { nfc.await() })

        CentralServer.send("""{"event":"reboot_panel","payload":{}}""")
        waitFor("the reboot") { SDKSystemHelper.I.requests.contains("reboot") }
        CentralServer.send("""{"event":"update_panel","payload":{}}""")
        waitFor("the update check") { updates.any { it.startsWith("/lsp/updates/update.php?filter=-loopmeeting-panel-&version=${BuildConfig.VERSION_NAME}") } }

        assertEquals("OK", runBlocking { sync.testConnection() })
        assertEquals(1, CentralServer.received("ping_triggered_from_panel").size)
        sync.requestSync(SyncCommand.CalendarStatus(2, "mailbox missing"))
        waitFor("the calendar status") { CentralServer.received("change_panel_status").any { it.contains("mailbox missing") } }
        val status = JsonParser.parseString(CentralServer.received("change_panel_status").first { it.contains("mailbox missing") }).asJsonObject["payload"].asJsonObject
        assertEquals(2, status["status"].asInt)

        CentralServer.send("""{"event":"panel_unassigned","payload":{}}""")
        waitFor("the unassignment") { !prefs.getBoolean("no.loopmeeting.socket_mode", true) }
        assertNull(prefs.getString("no.loopmeeting.room_email", null))
        assertEquals("LIC-42", prefs.getString("no.loopmeeting.licence_key", null))
    }
}
