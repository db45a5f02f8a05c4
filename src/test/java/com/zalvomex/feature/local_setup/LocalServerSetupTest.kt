package com.zalvomex.feature.local_setup

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.Synchronization
import com.zalvomex.calendar.CalendarProvider
import com.zalvomex.calendar.LoopBookingProvider
import com.zalvomex.calendar.LoopBookingServer
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.calendar.jsonResponse
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.core.domain.ExportConfigUseCase
import com.zalvomex.core.domain.LocalConfigUseCase
import com.zalvomex.core.domain.ResetConfigUiStateUseCase
import com.zalvomex.core.domain.StartUpUseCase
import com.zalvomex.core.domain.TestLocalConfigUseCase
import com.zalvomex.core.domain.fake
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.feature.SetupTestApp
import com.zalvomex.feature.local_setup.server_setup.LocalSetupServerSetupRoute
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.model.repository.RoomRepository
import com.zalvomex.sync.status.RealtimeSyncController
import com.zalvomex.sync.utils.Utils
import java.io.ByteArrayOutputStream
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// M11: the local setup tests the calendar server, stores it on finish where the calendar reads it,
// and the server setup view shows, exports and (on confirm) resets what is stored.
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class, qualifiers = "w1280dp-h800dp-land")
class LocalServerSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: SetupTestApp = ApplicationProvider.getApplicationContext()
    private val utils = Utils()
    private val stand = LoopBookingServer("UTC")
    private val deviceManager = fake<IConfigurationManager>("getLocalLicense" to { _ -> 0 })
    private val deviceAdmin = fake<IDeviceAdmin>("startAnrWatchDog" to { _ -> Unit })
    private val startUp = StartUpUseCase(
        utils, deviceAdmin, deviceManager, NoOpAnalyticsHelper(),
        fake<RealtimeSyncController>("start" to { _ -> Unit }, "stop" to { _ -> Unit }), app,
    )

    @Before
    fun setUp() {
        Synchronization.resetRepositoriesForTest()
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
    fun tearDown() = stand.server.shutdown()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun serverIsTestedAndStoredWhereTheCalendarReadsIt() {
        val viewModel = LocalSetupViewModel(
            SavedStateHandle(), fake(), TestLocalConfigUseCase(deviceManager, deviceAdmin, utils, app),
            LocalConfigUseCase(deviceManager, deviceAdmin, utils, startUp, app),
        )
        var back = 0
        showScreen(viewModel) { LocalSetupRoute(panelSize, onBackClick = { back++ }) }

        compose.onNodeWithText("Test").assertIsNotEnabled()
        compose.onNodeWithText("Exchange TLS").performTouchInput { click() }
        compose.mainClock.advanceTimeBy(1_000) // a tap counts once the double-tap wait is over
        compose.onNodeWithText("LoopBooking").performClick()
        val fields = compose.onAllNodes(hasSetTextAction() and isEnabled())
        fields[0].performTextInput(stand.url)
        fields[1].performTextInput("desk@example.org")
        fields[2].performTextInput("s3cret")
        compose.onNodeWithText("Test").performClick()
        compose.waitUntil(20_000) { idle(); ShadowToast.getTextOfLatestToast() == "Connection ready" }

        compose.onNodeWithText("Finish").performClick()
        compose.waitUntil(30_000) { idle(); back == 1 }
        val prefs = utils.preferences()
        assertEquals(ServerTypes.LOOPBOOKING, prefs.getInt("no.loopmeeting.server_type", -1))
        assertEquals(stand.url, prefs.getString("no.loopmeeting.calendar_server", null))
        assertEquals("desk@example.org", prefs.getString("no.loopmeeting.calendar_username", null))
        assertEquals("42", prefs.getString("no.loopmeeting.room_email", null))
        assertTrue(prefs.getBoolean("no.loopmeeting.setup_completel", false))
        assertTrue(CalendarProvider.getInstance() is LoopBookingProvider)
    }

    @Test
    fun unreachableServerIsReportedAndNothingIsStored() {
        val viewModel = LocalSetupViewModel(
            SavedStateHandle(), fake(), TestLocalConfigUseCase(deviceManager, deviceAdmin, utils, app),
            LocalConfigUseCase(deviceManager, deviceAdmin, utils, startUp, app),
        )
        var back = 0
        showScreen(viewModel) { LocalSetupRoute(panelSize, onBackClick = { back++ }) }
        val url = stand.url
        stand.server.shutdown()

        compose.onNodeWithText("Exchange TLS").performTouchInput { click() }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("LoopBooking").performClick()
        val fields = compose.onAllNodes(hasSetTextAction() and isEnabled())
        fields[0].performTextInput(url)
        fields[1].performTextInput("desk@example.org")
        fields[2].performTextInput("s3cret")
        compose.onNodeWithText("Test").performClick()
        compose.waitUntil(20_000) { idle(); ShadowToast.getTextOfLatestToast()?.startsWith("Connection error") == true }
        compose.onNodeWithText("Finish").performClick()
        compose.waitUntil(30_000) { idle(); ShadowToast.getTextOfLatestToast() == "No rooms found" }
        assertEquals(0, back)
        assertEquals(null, utils.preferences().getString("no.loopmeeting.calendar_server", null))
    }

    @Test
    fun storedServerIsShownExportedAndResetOnlyOnConfirm() {
        utils.preferences().edit().putInt("no.loopmeeting.server_type", ServerTypes.LOOPBOOKING)
            .putString("no.loopmeeting.calendar_server", stand.url).putString("no.loopmeeting.calendar_username", "desk@example.org")
            .putString("no.loopmeeting.calendar_password", "s3cret").putBoolean("no.loopmeeting.setup_completel", true).commit()
        RoomRepository().save(RoomResource().apply { exchangeEmail = "42"; name = "Fjord"; size = 1 }).blockingAwait()
        val viewModel = com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel(
            SavedStateHandle(), fake(), TestLocalConfigUseCase(deviceManager, deviceAdmin, utils, app),
            LocalConfigUseCase(deviceManager, deviceAdmin, utils, startUp, app),
            ResetConfigUiStateUseCase(utils, startUp), ExportConfigUseCase(app, utils, deviceManager), utils,
        )
        var toTop = 0
        val activity = showScreen(viewModel) { LocalSetupServerSetupRoute(panelSize, onBackClick = {}, onNavigateTop = { toTop++ }) }
        compose.onNodeWithText("LoopBooking").assertExists()
        compose.onNodeWithText(stand.url).assertExists()

        // Export: the user picks a file; the settings are written to it as JSON
        val file = Uri.parse("content://documents/export.lmc")
        val written = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(file, written)
        compose.onNodeWithText("Export").performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        compose.waitUntil(10_000) { idle(); ShadowToast.getTextOfLatestToast() == "Usb export successful" }
        val exported = JSONObject(written.toString("UTF-8"))
        assertEquals(stand.url, exported.getString("exchange_server"))
        assertEquals(ServerTypes.LOOPBOOKING, exported.getInt("server_type"))

        compose.onNodeWithText("Reset Setup").performClick()
        compose.onNodeWithText("No").performClick()
        idle()
        assertEquals(stand.url, utils.preferences().getString("no.loopmeeting.calendar_server", null))
        compose.onNodeWithText("Reset Setup").performClick()
        compose.onNodeWithText("Yes").performClick()
        compose.waitUntil(10_000) { idle(); toTop == 1 }
        assertEquals(null, utils.preferences().getString("no.loopmeeting.calendar_server", null))
        assertFalse(utils.preferences().getBoolean("no.loopmeeting.setup_completel", false))
        assertEquals(0, RoomRepository().localRooms.blockingGet().size)
    }
}
