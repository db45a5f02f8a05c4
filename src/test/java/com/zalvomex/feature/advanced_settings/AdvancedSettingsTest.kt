package com.zalvomex.feature.advanced_settings

import android.app.Application
import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IDeviceAdmin
import com.zalvomex.IUpdateManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.LockDeviceUseCase
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.TimeZone

// M21: advanced settings, time zone, beta, reset all and exit to Android.
@RunWith(RobolectricTestRunner::class)
class AdvancedSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val calls = mutableListOf<String>()
    private val admin = ComponentName(context, "com.zalvomex.DeviceAdminReceiver")
    private val deviceAdmin: IDeviceAdmin = fake(
        "getComponentName" to { _ -> admin },
        "stopLockFlow" to { _ -> calls += "stopLockFlow" },
        "killApp" to { _ -> calls += "killApp" },
        "getApplicationId" to { _ -> context.packageName },
        "getLaunchActivity" to { _ -> "com.zalvomex.ui.LaunchActivity" },
    )
    private val viewModel = AdvancedSettingsViewModel(
        SavedStateHandle(),
        SetSettingsUseCaseFactory(
            fake<IUpdateManager>(), deviceAdmin, fake<IUtils>(), LockDeviceUseCase(deviceAdmin),
            fake<SyncManager>("isSyncing" to { _ -> flowOf(Status.Idle) }), context,
        ),
        fake(),
    )

    @Test
    fun timeZoneBetaResetAndExitGoThroughTheSettingsUseCase() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        var timeZone: String? = null
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { timeZone = intent.getStringExtra("time-zone") }
        }, IntentFilter("no.loopmeeting.TIMEZONE_CHANGED"))
        showScreen(viewModel) { AdvancedSettingsRoute(panelSize, onBackClick = {}) }

        // The list opens on the device's own offset; a half-hour zone is sent as a plain id.
        compose.onNodeWithText("GMT+0:00").performClick()
        compose.onNodeWithText("GMT+5:30").performScrollTo().performClick()
        compose.waitUntil(5_000) { shadowOf(context.mainLooper).idle(); timeZone != null }
        assertEquals("GMT+0530", timeZone)

        assertFalse(viewModel.betaUpdate.value)
        compose.onNode(isToggleable()).performClick()
        assertTrue(viewModel.betaUpdate.value)

        // Reset asks first; "No" does nothing, "Yes" gives up device ownership and restarts the app.
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        shadowOf(dpm).setDeviceOwner(admin)
        compose.onNodeWithText("Reset settings").performClick()
        compose.onNodeWithText("No").performClick()
        compose.onNodeWithText("Yes").assertDoesNotExist()
        assertFalse("killApp" in calls)
        compose.onNodeWithText("Reset settings").performClick()
        compose.onNodeWithText("Yes").performClick()
        compose.waitUntil(5_000) { "killApp" in calls }

        compose.onNodeWithText("Exit to Android settings").performClick()
        compose.waitUntil(5_000) { "stopLockFlow" in calls }
    }
}
