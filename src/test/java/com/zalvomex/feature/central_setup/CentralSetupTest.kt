package com.zalvomex.feature.central_setup

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.feature.SetupTest
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// "Central setup" on the enrol screen refuses an empty configuration code; a code is sent to the
// central server and the configuration it answers (its room on a LoopBooking calendar) becomes the panel's setup.
@RunWith(RobolectricTestRunner::class)
class CentralSetupTest : SetupTest() {
    @Test
    fun emptyCodeIsRefusedAndACodeBringsItsConfiguration() {
        // The central server knows code ROOM1: one room on the LoopBooking calendar it also serves
        val server = CentralServer.server.url("/").toString()
        val config = JSONObject().put("install_password", "s3cret").put("server_type", ServerTypes.LOOPBOOKING)
            .put("exchange_server", server.removeSuffix("/")).put("exchange_user", "panel").put("exchange_password", "secret")
            .put("room_email", "alpha@example.com")
            .put("rooms", JSONArray().put(JSONObject().put("exchange_email", "alpha@example.com").put("loopbooking_room_id", "alpha-id")
                .put("name", "Alpha").put("size", 8).put("projector", "1").put("screen", "0").put("whiteboard", "0")
                .put("videoconf", "0").put("phone", "0").put("clearing", "null").put("rooms_all", "1")))
        val codes = mutableListOf<String?>()
        BuildConfig.url = server
        CentralServer.rest = { request ->
            val path = request.requestUrl!!.encodedPath
            when {
                path == "/config.php" -> request.requestUrl!!.queryParameter("code").let { codes += it
                    if (it == "ROOM1") MockResponse().setBody(config.toString()) else MockResponse().setResponseCode(404) }
                path == "/api/panel/auth/check" -> MockResponse().setBody("{}")
                path == "/api/panel/room" -> MockResponse().setBody("""[{"id":"alpha-id","name":"Alpha","building":{"id":"hq","name":"HQ"}}]""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        startOnEnrolScreen()

        compose.onNodeWithText("Central setup").performClick()
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("Finish").assertIsNotEnabled()
        val back = compose.onNodeWithText("Back").fetchSemanticsNode().boundsInRoot
        assertTrue("Back stands left of Finish, not under it", back.right <= compose.onNodeWithText("Finish").fetchSemanticsNode().boundsInRoot.left)
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("room1")
        fields[1].performTextInput("s3cret")
        compose.onNodeWithText("Finish").assertIsEnabled().performClick()
        waitUntil { shows("OK") }
        compose.onNodeWithText("OK").performClick() // first setup: asked to confirm
        waitUntil { prefs.getBoolean("no.loopmeeting.setup_completel", false) }

        assertEquals(listOf<String?>("ROOM1"), codes)
        assertEquals("ROOM1", prefs.getString("no.loopmeeting.conf_code", null))
        assertEquals("alpha-id", prefs.getString("no.loopmeeting.room_email", null)) // a LoopBooking room goes by its id
        assertEquals(ServerTypes.LOOPBOOKING, prefs.getInt("no.loopmeeting.server_type", -1))
        assertTrue(prefs.getBoolean("no.loopmeeting.is_central_setup", false))
    }
}
