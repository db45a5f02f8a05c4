package com.zalvomex.feature.view_settings

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.zalvomex.feature.SetupTest
import com.zalvomex.feature.main.middayZone
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The device setup's view settings list the panel's room and the settings as the panel reads them.
@RunWith(RobolectricTestRunner::class)
class ViewSettingsTest : SetupTest() {
    @Test
    fun listsTheRoomAndTheStoredSettings() {
        middayZone() // inside the working hours below
        room(7, "Fjord (3rd floor)", roomEmail)
        prefs.edit().putString("no.loopmeeting.report_email", "facilities@example.com")
            .putLong("no.loopmeeting.working_hours_start", 7 * 60 + 45L).putLong("no.loopmeeting.working_hours_end", 16 * 60 + 15L)
            .putLong("no.loopmeeting.confirm_timeout", 300L).putLong("no.loopmeeting.reboot_time", 3 * 60 + 15L).commit()
        startOnSettings()
        waitUntil { shows("Device setup") }
        compose.onAllNodes(hasClickAction())[2].performClick() // the view settings button
        waitUntil { shows("View settings") && shows("Fjord (3rd floor)") }

        compose.onNodeWithText("facilities@example.com").performScrollTo()
        compose.onNodeWithText("7:45").performScrollTo()
        compose.onNodeWithText("16:15").assertExists()
        // the confirm timeout (kept in seconds) and the reboot time (minutes of the day) as set
        compose.onNodeWithText(app.getString(com.zalvomex.core.common.R.string.timeout_5mins)).performScrollTo()
        compose.onNodeWithText("3:15").performScrollTo()
    }
}
