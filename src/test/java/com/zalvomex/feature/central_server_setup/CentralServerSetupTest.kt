package com.zalvomex.feature.central_server_setup

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.feature.SetupTest
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The server setup of a centrally configured panel shows its code, and removes the central
// configuration only once it is confirmed.
@RunWith(RobolectricTestRunner::class)
class CentralServerSetupTest : SetupTest() {
    @Test
    fun resetAsksFirstThenRemovesTheCentralSetup() {
        localPanel()
        prefs.edit().putBoolean("no.loopmeeting.is_central_setup", true).putString("no.loopmeeting.conf_code", "ROOM1").commit()
        startOnSettings()
        waitUntil { shows("Device setup") }
        compose.onAllNodes(hasClickAction())[0].performClick() // the server button
        waitUntil { shows("Disable central server configuration") }
        compose.onNodeWithText("ROOM1").assertExists()

        compose.onNodeWithText("Disable central server configuration").performClick()
        compose.onNodeWithText("CANCEL").performClick()
        compose.onNodeWithText("YES").assertDoesNotExist()
        assertEquals("ROOM1", prefs.getString("no.loopmeeting.conf_code", null))

        compose.onNodeWithText("Disable central server configuration").performClick()
        compose.onNodeWithText("YES").performClick()
        waitUntil { prefs.getString("no.loopmeeting.conf_code", null) == null && !shows("Disable central server configuration") }
        assertFalse(prefs.getBoolean("no.loopmeeting.is_central_setup", false))
        assertEquals(0, dao.roomDao().getRooms2().subscribeOn(Schedulers.io()).blockingGet().size)
    }
}
