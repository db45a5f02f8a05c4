package com.zalvomex.feature.device_password

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.sync.CentralTestApp
import com.zalvomex.sync.utils.Utils
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// M16: the settings open only with the device password; a wrong one keeps Finish off.
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class, qualifiers = "w1280dp-h800dp-land")
class DevicePasswordTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()

    @Test
    fun wrongPasswordIsRefusedTheStoredOneOpensTheSettings() {
        val utils = Utils()
        utils.preferences().edit().putString("no.loopmeeting.device_password", "4711").commit()
        val syncManager = fake<SyncManager>("isSyncing" to { _ -> flowOf(Status.Idle) }, "isConnected" to { _ -> flowOf(true) })
        val viewModel = DevicePasswordViewModel(SavedStateHandle(), syncManager, SettingsUseCaseFactory(syncManager, utils, app.deviceAdmin))
        val finished = mutableListOf<Boolean>()
        showScreen(viewModel) { DevicePasswordRoute(panelSize, onFinish = { finished += it }, onNavigateTop = {}) }

        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("4712")
        compose.onNodeWithText("Finish").assertIsNotEnabled()
        field.performTextClearance()
        field.performTextInput("4711")
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithText("Finish").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Finish").performClick()
        // Neither socket nor central mode: the device restarts into its new settings.
        assertEquals(listOf(true), finished)
    }
}
