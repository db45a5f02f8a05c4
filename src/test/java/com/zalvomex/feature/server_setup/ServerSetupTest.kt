package com.zalvomex.feature.server_setup

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.core.domain.fake
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// M18: the server setup view shows the enrolled device and its connection, and unenrols on confirm.
@RunWith(RobolectricTestRunner::class)
class ServerSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val preferences = ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("setup", 0)
    private val connected = MutableStateFlow(true)
    private val syncManager: SyncManager = fake(
        "isConnected" to { _ -> connected },
        "isSyncing" to { _ -> flowOf(Status.Syncing(data = SyncState.Enrolled)) },
    )
    private val unenrolled = mutableListOf<Any?>()
    private val viewModel = ServerSetupViewModel(
        SavedStateHandle(),
        syncManager,
        fake<IUtils>("preferences" to { _ -> preferences }, "requestUnEnroll" to { args -> unenrolled += args[0] }),
        fake<IDeviceAdmin>("getMacAddress" to { _ -> "00:11:22:33:44:55" }, "getIPAddress" to { _ -> "10.0.0.7" }),
    )

    @Test
    fun enrolledDeviceShowsItsStateAndUnenrolsOnlyOnConfirm() {
        var toTop = 0
        preferences.edit().putBoolean("no.loopmeeting.socket_enrolled", true).commit()
        showScreen(viewModel) { ServerSetupRoute(panelSize, onBackClick = {}, onNavigateTop = { toTop++ }) }

        compose.onNodeWithText("This device is enrolled on the central server.").assertExists()
        compose.onNodeWithText("MAC address: 00:11:22:33:44:55").assertExists()
        compose.onNodeWithText("Not connected").assertDoesNotExist()
        connected.value = false
        compose.onNodeWithText("Not connected").assertExists()

        compose.onNodeWithText("Unenroll device").performClick()
        compose.onNodeWithText("Cancel").performClick()
        assertEquals(0, unenrolled.size)
        compose.onNodeWithText("Unenroll device").performClick()
        compose.onNodeWithText("Unenroll").performClick()
        assertEquals(1, unenrolled.size)
        assertSame(syncManager, unenrolled[0])
        assertEquals(0, toTop)
    }

    @Test
    fun deviceNotEnrolledGoesBackToTheTop() {
        var toTop = 0
        preferences.edit().putBoolean("no.loopmeeting.socket_enrolled", false).commit()
        showScreen(viewModel) { ServerSetupRoute(panelSize, onBackClick = {}, onNavigateTop = { toTop++ }) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, toTop > 0)
    }
}
