package com.zalvomex.feature.local_setup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.google.gson.JsonParser
import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.calendar.LoopBookingProvider
import com.zalvomex.calendar.LoopBookingServer
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.calendar.jsonResponse
import com.zalvomex.feature.SetupTest
import com.zalvomex.feature.main.middayZone
import com.zalvomex.model.repository.RoomRepository
import java.io.ByteArrayOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// "Local mode" on the enrol screen tests the calendar server, stores it on finish where the
// calendar reads it; the server setup view (from the device setup) shows, exports and, on confirm, resets it.
@RunWith(RobolectricTestRunner::class)
class LocalServerSetupTest : SetupTest() {
    private val stand = LoopBookingServer("UTC")

    @Before
    fun roomList() {
        // The stand-in's panel API also lists its rooms, each with its building
        val api = stand.server.dispatcher
        stand.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path == "/api/panel/room" && request.getHeader("X-API-ACCESS-TOKEN") == stand.token)
                    jsonResponse(200, JsonParser.parseString("""[{"id":"42","name":"Fjord","building":{"id":"b1","name":"HQ"}}]"""))
                else api.dispatch(request)
        }
    }

    @After
    fun stopCalendar() = stand.server.shutdown()

    /** The local setup form: LoopBooking at [url], its user and password, then Test. */
    private fun testServer(url: String): Activity {
        val activity = startOnEnrolScreen()
        compose.onNodeWithText("Local mode").performClick()
        waitUntil { shows("Exchange TLS") }
        compose.onNodeWithText("Test").assertIsNotEnabled()
        compose.onNodeWithText("Exchange TLS").performTouchInput { click() }
        compose.mainClock.advanceTimeBy(1_000) // a tap counts once the double-tap wait is over
        compose.onNodeWithText("LoopBooking").performClick()
        val fields = compose.onAllNodes(hasSetTextAction() and isEnabled())
        fields[0].performTextInput(url)
        fields[1].performTextInput("desk@example.org")
        fields[2].performTextInput("s3cret")
        compose.onNodeWithText("Test").performClick()
        return activity
    }

    @Test
    fun serverIsTestedStoredShownExportedAndResetOnConfirm() {
        middayZone() // the reset brings back the default working hours
        val activity = testServer(stand.url)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Connection ready" }
        compose.onNodeWithText("Finish").performClick()
        waitUntil { shows("Save changes and close") }
        assertEquals(ServerTypes.LOOPBOOKING, prefs.getInt("no.loopmeeting.server_type", -1))
        assertEquals(stand.url, prefs.getString("no.loopmeeting.calendar_server", null))
        assertEquals("desk@example.org", prefs.getString("no.loopmeeting.calendar_username", null))
        assertEquals("42", prefs.getString("no.loopmeeting.room_email", null))
        assertTrue(prefs.getBoolean("no.loopmeeting.setup_completel", false))
        assertTrue(CalendarProvider.getInstance() is LoopBookingProvider)

        // the device setup's Server button: the stored server, its export and its reset
        compose.onNodeWithText("Server").performClick()
        waitUntil { shows("Reset Setup") }
        compose.onNodeWithText("LoopBooking").assertExists()
        compose.onNodeWithText(stand.url).assertExists()
        val file = Uri.parse("content://documents/export.lmc")
        val written = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(file, written)
        compose.onNodeWithText("Export").performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Usb export successful" }
        val exported = JSONObject(written.toString("UTF-8"))
        assertEquals(stand.url, exported.getString("exchange_server"))
        assertEquals(ServerTypes.LOOPBOOKING, exported.getInt("server_type"))

        compose.onNodeWithText("Reset Setup").performClick()
        compose.onNodeWithText("No").performClick()
        assertEquals(stand.url, prefs.getString("no.loopmeeting.calendar_server", null))
        compose.onNodeWithText("Reset Setup").performClick()
        compose.onNodeWithText("Yes").performClick()
        waitUntil { prefs.getString("no.loopmeeting.calendar_server", null) == null && shows("Local mode") }
        assertFalse(prefs.getBoolean("no.loopmeeting.setup_completel", false))
        assertEquals(0, RoomRepository().localRooms.blockingGet().size)
    }

    @Test
    fun unreachableServerIsReportedAndNothingIsStored() {
        val url = stand.url
        stand.server.shutdown()
        testServer(url)
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Connection error") == true }
        compose.onNodeWithText("Finish").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "No rooms found" }
        assertTrue(shows("Exchange TLS") || shows("LoopBooking"))
        assertEquals(null, prefs.getString("no.loopmeeting.calendar_server", null))
    }
}
