package com.zalvomex.feature.about

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.core.data.repository.VisitEmployeeRepository
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.ReloadCentralConfigUseCase
import com.zalvomex.core.domain.RestartSocketConnectionUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.di.ConfigurationManager
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.params.BuildConfig
import com.zalvomex.sync.CentralTestApp
import com.zalvomex.sync.status.RealtimeSyncController
import com.zalvomex.sync.utils.Utils
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// M15: about shows the version, reloads the socket (visitor build) and opens the settings behind the password.
@RunWith(RobolectricTestRunner::class)
@Config(application = CentralTestApp::class, qualifiers = "w1280dp-h800dp-land")
class AboutTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: CentralTestApp = ApplicationProvider.getApplicationContext()
    private val applicationId = BuildConfig.APPLICATION_ID

    @After
    fun tearDown() { BuildConfig.APPLICATION_ID = applicationId }

    @Test
    fun versionReloadSocketAndSettingsBehindThePassword() {
        BuildConfig.APPLICATION_ID = "no.loopvisit"
        val utils = Utils()
        utils.preferences().edit().putString("no.loopmeeting.device_password", "4711").putString("no.loopmeeting.room_id", "7").commit()
        val socket = mutableListOf<String>()
        val syncManager = fake<SyncManager>("isSyncing" to { _ -> flowOf(Status.Idle) }, "isConnected" to { _ -> flowOf(true) })
        val viewModel = AboutViewModel(
            SavedStateHandle(), utils, ReloadCentralConfigUseCase(ConfigurationManager(app), app.deviceAdmin, utils, app),
            SettingsUseCaseFactory(syncManager, utils, app.deviceAdmin), app, syncManager, fake<VisitEmployeeRepository>(),
            RestartSocketConnectionUseCase(utils, fake<RealtimeSyncController>("stop" to { _ -> socket += "stop" }, "start" to { _ -> socket += "start" })),
        )
        val settings = mutableListOf<Pair<Boolean, Boolean>>()
        showScreen(viewModel) { AboutRoute(panelSize, onSettingsClick = { p, l -> settings += p to l }, onBackClick = {}) }

        compose.onNodeWithText("Version ${utils.getAppVersion()}").assertExists()
        compose.onNodeWithText("Reload socket").performClick()
        compose.waitUntil(5_000) { socket == listOf("stop", "start") }
        assertEquals(null, utils.preferences().getString("no.loopmeeting.room_id", null))

        compose.waitUntil(5_000) {
            compose.onNodeWithText("Settings").performClick()
            settings.lastOrNull() == (true to true)
        }
    }
}
