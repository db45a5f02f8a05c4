package com.zalvomex.feature.about

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import com.zalvomex.sync.utils.Utils
import com.zalvomex.feature.SetupTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

// About, from the main screen's icon, shows the version and the database size, reloads the
// central socket (visitor build) and opens the settings.
@RunWith(RobolectricTestRunner::class)
class AboutTest : SetupTest() {
    private val applicationId = BuildConfig.APPLICATION_ID

    @After
    fun applicationIdBack() { BuildConfig.APPLICATION_ID = applicationId }

    @Test
    fun versionDatabaseSizeReloadSocketAndSettings() {
        BuildConfig.APPLICATION_ID = "no.loopvisit" // the build whose About reloads the socket
        startOnAbout()
        compose.onNodeWithText("Version ${Utils().getAppVersion()}").assertExists()
        compose.onNodeWithText("Database size: ", substring = true).assertExists()
        assertFalse(shows("Database size: 0 B"))

        val routes = CentralServer.routeRequests.size
        compose.onNodeWithText("Reload socket").performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Settings reloaded" && CentralServer.routeRequests.size > routes }
        assertEquals(null, prefs.getString("no.loopmeeting.room_id", null))

        compose.onNodeWithText("Settings").performClick()
        waitUntil { shows("Device setup") }
    }
}
