package com.zalvomex.feature.main

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.sync.CentralServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A panel that the central server refuses for want of a licence can go on in demo mode to the setup screen.
@RunWith(RobolectricTestRunner::class)
class DemoLicenceTest : PanelTest() {
    @Test
    fun theDemoChoiceLeavesTheLicenceFormForTheSetupScreen() {
        prefs.edit().remove("no.loopmeeting.socket_enrolled").remove("no.loopmeeting.room_id").remove("no.loopmeeting.room_email")
            .remove("no.loopmeeting.was_connected").commit()
        CentralServer.routeStatus = 403
        start()

        waitUntil { shows("Licence Key:") && shows("Need DEMO LICENSE?") }
        compose.onNodeWithText("Need DEMO LICENSE?").performClick()
        waitUntil { shows("Test connection") && !shows("Licence Key:") }
    }
}
