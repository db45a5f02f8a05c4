package com.zalvomex.feature.device_setup

import android.content.ComponentName
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IDeviceAdmin
import com.zalvomex.IUpdateManager
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.LockDeviceUseCase
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.feature.SetupTestApp
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.sync.utils.Utils
import io.reactivex.Observable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// M17: the device settings of a central (socket) panel unlock the screen on entry, open the central
// server setup, check for an update and exit to Android.
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class, qualifiers = "w1280dp-h800dp-land")
class DeviceSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: SetupTestApp = ApplicationProvider.getApplicationContext()
    private val calls = CopyOnWriteArrayList<String>()
    private val deviceAdmin: IDeviceAdmin = fake(
        "getComponentName" to { _ -> ComponentName(app, "com.zalvomex.DeviceAdminReceiver") },
        "stopLockFlow" to { _ -> calls += "unlock" },
    )
    private val updateManager: IUpdateManager = fake("checkForUpdate" to { _ -> calls += "update"; Observable.just("3.0.300") })
    private val syncManager: SyncManager = fake("isSyncing" to { _ -> flowOf(Status.Idle) })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun centralPanelUnlocksOpensItsServerSetupUpdatesAndExits() {
        val utils = Utils()
        utils.preferences().edit().putBoolean("no.loopmeeting.socket_mode", true).commit()
        val viewModel = DeviceSetupViewModel(
            SavedStateHandle(),
            SetSettingsUseCaseFactory(updateManager, deviceAdmin, utils, LockDeviceUseCase(deviceAdmin), syncManager, app),
            LockDeviceUseCase(deviceAdmin), SettingsUseCaseFactory(syncManager, utils, deviceAdmin),
        )
        val opened = mutableListOf<String>()
        showScreen(viewModel) {
            DeviceSetupRoute(panelSize, onServerSetupClick = { central -> opened += "server central=$central" },
                onAdvancedSettingsClick = { opened += "advanced" }, onViewSettingsClick = { opened += "view" }, onBackClick = { opened += "back" })
        }
        compose.waitUntil(5_000) { idle(); calls == listOf("unlock") && viewModel.settingsUseCase.isSocketMode.value }

        // The icon buttons in their row (server, advanced, view, update, exit), then Back
        val buttons = compose.onAllNodes(hasClickAction())
        buttons[0].performClick()
        buttons[1].performClick()
        buttons[2].performClick()
        buttons[5].performClick()
        assertEquals(listOf("server central=true", "advanced", "view", "back"), opened)

        buttons[3].performClick()
        compose.waitUntil(5_000) { idle(); ShadowToast.getTextOfLatestToast() == "Check update" }
        buttons[4].performClick()
        compose.waitUntil(5_000) { idle(); calls == listOf("unlock", "update", "unlock") }
    }
}
