package com.zalvomex.feature.activation

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.LegacyActivationUseCase
import com.zalvomex.core.domain.LegacyCheckFreeMacUseCase
import com.zalvomex.core.domain.fake
import com.zalvomex.di.ConfigurationManager
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralTestApp
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.LinkedBlockingQueue

// M9: legacy activation; the key is sent only when whole, and each refusal of the licence server says why.
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class, qualifiers = "w1280dp-h800dp-land")
class LegacyActivationTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()
    private val refusals = LinkedBlockingQueue(listOf(404, 406, 409))
    private val activations = mutableListOf<String>()

    /** The licence server stand-in: the MAC is unknown and every key is refused. */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.path == "/licence.php/initDevice") {
                    activations += request.path!!
                    return MockResponse().setResponseCode(refusals.poll() ?: 404)
                }
                return MockResponse().setResponseCode(404)
            }
        }
        start()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun shortKeyKeepsFinishOffAndEachRefusalIsExplained() {
        BuildConfig.url = server.url("/").toString()
        val manager = ConfigurationManager(app)
        val viewModel = LegacyActivationViewModel(
            SavedStateHandle(), fake<SyncManager>(), app.utils, app.deviceAdmin,
            LegacyActivationUseCase(manager), LegacyCheckFreeMacUseCase(manager),
        )
        showScreen(viewModel) { LegacyActivationRoute(panelSize, onComplete = {}, onBackClick = {}) }

        val fields = compose.onAllNodes(hasSetTextAction())
        for (i in 0 until 4) fields[i].performTextInput("AB12")
        fields[4].performTextInput("CD3")
        compose.onNodeWithText("Finish").assertIsNotEnabled()
        fields[4].performTextInput("4")
        compose.onNodeWithText("Finish").assertIsEnabled()

        for (expected in listOf("is not valid or has expired", "assigned to another license key", "is already in use")) {
            compose.onNodeWithText("Finish").performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(expected, substring = true)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("OK").performClick()
        }
        assertEquals(3, activations.size)
        assertEquals(null, app.utils.preferences().getString("no.loopmeeting.licence_key", null))
    }
}
