package com.zalvomex.feature.activation

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zalvomex.feature.SetupTest
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// With a legacy (dailysync) calendar server, "Central setup" on the enrol screen opens the legacy
// activation; the key is sent only when whole, and each refusal of the licence server says why.
@RunWith(RobolectricTestRunner::class)
class LegacyActivationTest : SetupTest() {
    @Test
    fun centralSetupOfADailysyncPanelOpensTheActivationAndEachRefusalIsExplained() {
        // the licence server stand-in: it knows no MAC and refuses every key
        val refusals = LinkedBlockingQueue(listOf(404, 406, 409))
        val activations = CopyOnWriteArrayList<String>()
        BuildConfig.url = CentralServer.server.url("/").toString()
        CentralServer.rest = { request ->
            if (request.path == "/licence.php/initDevice") activations += request.path!! // the body is encrypted
            MockResponse().setResponseCode(if (request.path == "/licence.php/initDevice") refusals.poll() ?: 404 else 404)
        }
        prefs.edit().putString("no.loopmeeting.calendar_server", "https://dailysync.example.test/").commit()
        startOnEnrolScreen()

        compose.onNodeWithText("Central setup").performClick()
        waitUntil { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 5 && shows("BACK TO") }
        val fields = compose.onAllNodes(hasSetTextAction())
        for (i in 0 until 4) fields[i].performTextInput("AB12")
        fields[4].performTextInput("CD3")
        compose.onNodeWithText("Finish").assertIsNotEnabled()
        fields[4].performTextInput("4")
        compose.onNodeWithText("Finish").assertIsEnabled()

        for (expected in listOf("is not valid or has expired", "assigned to another license key", "is already in use")) {
            compose.onNodeWithText("Finish").performClick()
            waitUntil { shows(expected) }
            compose.onNodeWithText("OK").performClick()
        }
        assertEquals(3, activations.size)
        assertEquals(null, prefs.getString("no.loopmeeting.licence_key", null))
    }
}
