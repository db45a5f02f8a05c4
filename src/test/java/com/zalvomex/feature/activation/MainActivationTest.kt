package com.zalvomex.feature.activation

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zalvomex.MainLMActivity
import com.zalvomex.RoomAppSync
import com.zalvomex.feature.main.middayZone
import com.zalvomex.params.BuildConfig
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

// With no licence the panel's main screen shows the licence form; the key is sent only when
// whole, and the licence server's refusal is shown.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class MainActivationTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val routeRequests = CopyOnWriteArrayList<String>()
    private var activity: ActivityController<MainLMActivity>? = null

    /** The central backend's route request (BuildConfig.url2), the licence check: it refuses every key. */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/ws/panels/url") routeRequests += request.body.readUtf8()
                return MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    @After
    fun tearDown() {
        activity?.pause()?.stop()?.destroy()
        server.shutdown()
    }

    @Test
    fun shortKeyKeepsFinishOffAndTheRefusalIsShown() {
        middayZone() // inside the default working hours
        BuildConfig.FLAVOR_type = "loopmeeting"
        BuildConfig.url2 = server.url("/").toString()
        activity = Robolectric.buildActivity(MainLMActivity::class.java).setup()

        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 5 }
        val fields = compose.onAllNodes(hasSetTextAction())
        for (i in 0 until 4) fields[i].performTextInput("AB12")
        fields[4].performTextInput("CD3")
        compose.onNodeWithText("Finish").assertIsNotEnabled()
        fields[4].performTextInput("4")
        val before = routeRequests.size
        compose.onNodeWithText("Finish").assertIsEnabled().performClick()

        compose.waitUntil(30_000) { compose.onAllNodes(hasText("can’t be verified", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Activation Failed").assertExists()
        compose.onNodeWithText("License key (AB12-AB12-AB12-AB12-CD34)", substring = true).assertExists()
        assertTrue(routeRequests.drop(before).any { it.contains("\"key\":\"AB12-AB12-AB12-AB12-CD34\"") })
        assertEquals(null, RoomAppSync.preferences().getString("no.loopmeeting.licence_key", null))
    }
}
