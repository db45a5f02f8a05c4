package com.zalvomex.feature.central_setup

import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IDeviceAdmin
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.core.domain.CentralConfigUiStateUseCase
import com.zalvomex.core.domain.StartUpUseCase
import com.zalvomex.core.domain.fake
import com.zalvomex.di.ConfigurationManager
import com.zalvomex.feature.SetupTestApp
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import com.zalvomex.sync.status.RealtimeSyncController
import com.zalvomex.sync.utils.Utils
import okhttp3.mockwebserver.MockResponse
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// M10: central setup refuses an empty configuration code; a code is sent to the central server and
// the configuration it answers (its room on a LoopBooking calendar) becomes the device's setup.
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class, qualifiers = "w1280dp-h800dp-land")
class CentralSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: SetupTestApp = ApplicationProvider.getApplicationContext()
    private val url = BuildConfig.url

    @After
    fun tearDown() {
        BuildConfig.url = url
        CentralServer.reset()
    }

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
        BuildConfig.url = server
        CentralServer.rest = { request ->
            val path = request.requestUrl!!.encodedPath
            when {
                path == "/config.php" && request.requestUrl!!.queryParameter("code") == "ROOM1" -> MockResponse().setBody(config.toString())
                path == "/api/panel/auth/check" -> MockResponse().setBody("{}")
                path == "/api/panel/room" -> MockResponse().setBody("""[{"id":"alpha-id","name":"Alpha","building":{"id":"hq","name":"HQ"}}]""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        val utils = Utils()
        val startUp = StartUpUseCase(utils, fake<IDeviceAdmin>("startAnrWatchDog" to { _ -> Unit }), ConfigurationManager(app), NoOpAnalyticsHelper(),
            fake<RealtimeSyncController>("start" to { _ -> Unit }), app)
        val viewModel = CentralSetupViewModel(SavedStateHandle(), fake(), CentralConfigUiStateUseCase(ConfigurationManager(app), utils, startUp), utils)
        var complete = 0
        showScreen(viewModel) { CentralSetupRoute(panelSize, onBackClick = {}, onComplete = { complete++ }) }

        compose.onNodeWithText("Finish").assertIsNotEnabled()
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("room1")
        fields[1].performTextInput("s3cret")
        compose.onNodeWithText("Finish").assertIsEnabled().performClick()
        compose.onNodeWithText("OK").performClick() // first setup: asked to confirm
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idle(); complete == 1 }

        val prefs = utils.preferences()
        assertEquals("ROOM1", prefs.getString("no.loopmeeting.conf_code", null))
        assertEquals("alpha-id", prefs.getString("no.loopmeeting.room_email", null)) // a LoopBooking room goes by its id
        assertEquals(ServerTypes.LOOPBOOKING, prefs.getInt("no.loopmeeting.server_type", -1))
        assertTrue(prefs.getBoolean("no.loopmeeting.setup_completel", false))
    }
}
