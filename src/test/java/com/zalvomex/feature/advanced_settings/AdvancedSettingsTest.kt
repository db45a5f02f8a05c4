package com.zalvomex.feature.advanced_settings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zalvomex.core.common.R
import com.zalvomex.feature.SetupTest
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralServer
import java.util.TimeZone
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The advanced settings: time zone, beta update, reset (asked first) and exit to Android.
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsTest : SetupTest() {
    @Test
    fun timeZoneBetaUpdateResetAndExit() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        var timeZone: String? = null
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { timeZone = intent.getStringExtra("time-zone") }
        }, IntentFilter("no.loopmeeting.TIMEZONE_CHANGED"))
        val updates = CopyOnWriteArrayList<String>()
        CentralServer.rest = { updates += it.path!!; MockResponse().setResponseCode(404) }
        BuildConfig.update = CentralServer.server.url("/").toString()
        val activity = startOnSettings()
        waitUntil { shows("Device setup") }
        compose.onAllNodes(hasClickAction())[1].performClick() // the advanced settings button
        waitUntil { shows(app.getString(R.string.reset_settings)) }

        // The list opens on the device's own offset; a half-hour zone is sent as a plain id.
        compose.onNodeWithText("GMT+0:00").performClick()
        compose.onNodeWithText("GMT+5:30").performScrollTo().performClick()
        waitUntil { timeZone != null }
        assertEquals("GMT+0530", timeZone)

        // Beta: the update check asks the beta channel
        compose.onNode(isToggleable()).performClick()
        compose.onNodeWithText(app.getString(R.string.update)).performClick()
        waitUntil { updates.any { it.startsWith("/updates/beta/update.php") } }

        // Reset asks first; "No" leaves the dialog
        compose.onNodeWithText(app.getString(R.string.reset_settings)).performClick()
        waitUntil { shows(app.getString(R.string.reset_all_settings)) }
        compose.onNodeWithText(app.getString(R.string.no)).performClick()
        waitUntil { !shows(app.getString(R.string.reset_all_settings)) }

        compose.onNodeWithText(app.getString(R.string.exit_to_android_settings)).performClick()
        waitUntil { shadowOf(activity).isTaskMovedToBack }
    }
}
