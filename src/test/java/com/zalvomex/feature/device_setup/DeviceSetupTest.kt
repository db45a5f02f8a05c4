package com.zalvomex.feature.device_setup

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.performClick
import com.zalvomex.R
import com.zalvomex.feature.SetupTest
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

// The device settings of a central (socket) panel open its server setup, the advanced and the
// view settings, check for an update and exit to Android.
@RunWith(RobolectricTestRunner::class)
class DeviceSetupTest : SetupTest() {
    @Test
    fun centralPanelOpensItsSettingsUpdatesAndExits() {
        val updates = CopyOnWriteArrayList<String>()
        CentralServer.rest = { updates += it.path!!; MockResponse().setResponseCode(404) }
        BuildConfig.update = CentralServer.server.url("/").toString()
        val activity = startOnSettings()
        waitUntil { shows("Device setup") }

        // The icon buttons in their row (server, advanced, view, update, exit), then Back
        fun button(i: Int) = compose.onAllNodes(hasClickAction())[i].performClick()
        fun back() { activity.onBackPressedDispatcher.onBackPressed(); waitUntil { shows("Device setup") } }
        button(0)
        waitUntil { shows(app.getString(R.string.unenrool_device)) } // a socket panel's server setup
        back()
        button(1)
        waitUntil { shows("Reset settings") }
        back()
        button(2)
        waitUntil { shows("View settings") }
        back()

        val toasts = ShadowToast.shownToastCount()
        button(3)
        waitUntil { updates.any { it.contains("-loopmeeting-") } && ShadowToast.shownToastCount() > toasts }
        button(4)
        waitUntil { shadowOf(activity).isTaskMovedToBack }
    }
}
