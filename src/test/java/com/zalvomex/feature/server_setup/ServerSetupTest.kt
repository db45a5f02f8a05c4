package com.zalvomex.feature.server_setup

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.core.common.R
import com.zalvomex.feature.SetupTest
import com.zalvomex.sync.CentralServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The server setup of an enrolled (socket) panel shows the device and its connection, and asks the
// central server to unenrol it only once confirmed.
@RunWith(RobolectricTestRunner::class)
class ServerSetupTest : SetupTest() {
    @Test
    fun enrolledDeviceShowsItsStateAndUnenrolsOnlyOnConfirm() {
        startOnSettings()
        waitUntil { shows("Device setup") && CentralServer.socket != null }
        compose.onAllNodes(hasClickAction())[0].performClick() // the server button
        waitUntil { shows(app.getString(R.string.unenrool_device)) }

        compose.onNodeWithText(app.getString(R.string.enrolled_device_text)).assertExists()
        compose.onNodeWithText("MAC address: ", substring = true).assertExists()
        compose.onNodeWithText(app.getString(R.string.not_connected)).assertDoesNotExist()

        compose.onNodeWithText("Unenroll device").performClick()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText(app.getString(R.string.unenrool_device)).performClick()
        compose.onNodeWithText("Unenroll").performClick()
        waitUntil { CentralServer.received("deprovision_panel_triggered_from_panel").isNotEmpty() }
        assertEquals(1, CentralServer.received("deprovision_panel_triggered_from_panel").size)
    }
}
