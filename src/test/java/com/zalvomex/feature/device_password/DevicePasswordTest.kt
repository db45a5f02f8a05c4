package com.zalvomex.feature.device_password

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.zalvomex.feature.SetupTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// About -> Settings asks for the device password; a wrong one keeps Finish off, the stored one opens the device setup.
@RunWith(RobolectricTestRunner::class)
class DevicePasswordTest : SetupTest() {
    @Test
    fun wrongPasswordIsRefusedTheStoredOneOpensTheSettings() {
        prefs.edit().putString("no.loopmeeting.device_password", "4711").commit()
        startOnSettings()
        waitUntil { shows("Device password") }

        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("4712")
        waitUntil { true }
        compose.onNodeWithText("Finish").assertIsNotEnabled()
        field.performTextClearance()
        field.performTextInput("4711")
        waitUntil { runCatching { compose.onNodeWithText("Finish").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Finish").performClick()
        waitUntil { shows("Device setup") }
    }
}
