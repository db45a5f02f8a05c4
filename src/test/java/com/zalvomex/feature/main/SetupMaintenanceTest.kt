package com.zalvomex.feature.main

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// A panel not yet enrolled shows the setup screen: test connection, update (maintenance), exit to Android.
@RunWith(RobolectricTestRunner::class)
class SetupMaintenanceTest : PanelTest() {
    @Test
    fun theSetupScreenTestsTheConnectionChecksForAnUpdateAndExits() {
        prefs.edit().remove("no.loopmeeting.socket_enrolled").remove("no.loopmeeting.room_id").remove("no.loopmeeting.room_email")
            .remove("no.loopmeeting.was_connected").commit()
        val updates = CopyOnWriteArrayList<String>()
        CentralServer.rest = { updates += it.path!!; MockResponse().setResponseCode(404) }
        BuildConfig.update = CentralServer.server.url("/").toString()
        val activity = start()

        waitUntil { shows("Test connection") && shows("Exit to Android") }
        compose.onNodeWithText("Test connection").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Connection ready: OK" }
        waitUntil { shows("Exit to Android") }

        compose.onNodeWithText("Maintenance").performClick()
        waitUntil { updates.any { it.contains("-loopmeeting-panel-") } && ShadowToast.shownToastCount() == 2 }
        waitUntil { shows("Exit to Android") }
        // the central server's socket stops answering the ping: the test reads as an error
        CentralServer.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = if (request.requestUrl!!.encodedPath == "/socket")
                MockResponse().withWebSocketUpgrade(object : WebSocketListener() {}) else CentralServer.dispatch(request)
        }
        CentralServer.socket!!.close(1000, "gone")
        compose.onNodeWithText("Test connection").performClick()
        waitUntil(40) { ShadowToast.getTextOfLatestToast()?.startsWith("Connection error: ") == true }
        waitUntil { shows("Exit to Android") }

        compose.onNodeWithText("Exit to Android").performClick()
        waitUntil { shadowOf(activity).isTaskMovedToBack }
    }
}
