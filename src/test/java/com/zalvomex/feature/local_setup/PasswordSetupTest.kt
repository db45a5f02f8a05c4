package com.zalvomex.feature.local_setup

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.zalvomex.feature.SetupTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The local device setup's Password button sets the device password, in the preference the password gate reads.
@RunWith(RobolectricTestRunner::class)
class PasswordSetupTest : SetupTest() {
    @Test
    fun aNewPasswordIsStoredForThePasswordGate() {
        localPanel()
        startOnSettings()
        waitUntil { shows("Save changes and close") }
        compose.onNodeWithText("Password").performClick()
        waitUntil { shows("Finish Setup") }

        compose.onNodeWithText("Finish Setup").assertIsNotEnabled() // nothing changed yet
        compose.onNode(hasSetTextAction()).performTextInput("2468")
        compose.onNodeWithText("Finish Setup").assertIsEnabled().performClick()
        waitUntil { shows("Save changes and close") }
        assertEquals("2468", prefs.getString("no.loopmeeting.device_password", null))
    }
}
