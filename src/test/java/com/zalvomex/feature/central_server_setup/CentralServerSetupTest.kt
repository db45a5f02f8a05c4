package com.zalvomex.feature.central_server_setup

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.core.domain.CentralConfigUiStateUseCase
import com.zalvomex.core.domain.ResetConfigUiStateUseCase
import com.zalvomex.core.domain.StartUpUseCase
import com.zalvomex.core.domain.fake
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.feature.SetupTestApp
import com.zalvomex.feature.central_setup.CentralSetupViewModel
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.model.repository.RoomRepository
import com.zalvomex.sync.status.RealtimeSyncController
import com.zalvomex.sync.utils.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// M19: the central server setup removes the central configuration only once it is confirmed.
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class, qualifiers = "w1280dp-h800dp-land")
class CentralServerSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: SetupTestApp = ApplicationProvider.getApplicationContext()

    @Test
    fun resetAsksFirstThenRemovesTheCentralSetup() {
        val utils = Utils()
        utils.preferences().edit().putBoolean("no.loopmeeting.is_central_setup", true).putString("no.loopmeeting.conf_code", "ROOM1")
            .putString("no.loopmeeting.room_email", "alpha@example.com").putBoolean("no.loopmeeting.setup_completel", true).commit()
        RoomRepository().save(RoomResource().apply { name = "Alpha"; exchangeEmail = "alpha@example.com"; size = 8 }).blockingAwait()
        val realtime = mutableListOf<String>()
        val startUp = StartUpUseCase(utils, fake<IDeviceAdmin>("startAnrWatchDog" to { _ -> Unit }), fake<IConfigurationManager>("getLocalLicense" to { _ -> 0 }),
            NoOpAnalyticsHelper(), fake<RealtimeSyncController>("start" to { _ -> realtime += "start" }), app)
        val viewModel = CentralServerSetupViewModel(SavedStateHandle(), ResetConfigUiStateUseCase(utils, startUp), utils)
        var toTop = 0
        showScreen(viewModel) {
            // The stored code is shown in the central setup's own fields, which use its view model
            val owner = LocalViewModelStoreOwner.current!!
            remember {
                ViewModelProvider(owner, viewModelFactory { initializer { CentralSetupViewModel(SavedStateHandle(), fake(), CentralConfigUiStateUseCase(fake(), utils, startUp), utils) } })[CentralSetupViewModel::class.java]
            }
            CentralServerSetupRoute(panelSize, onBackClick = {}, onNavigateTop = { toTop++ })
        }
        compose.onNodeWithText("ROOM1").assertExists()

        compose.onNodeWithText("Disable central server configuration").performClick()
        compose.onNodeWithText("CANCEL").performClick()
        compose.onNodeWithText("YES").assertDoesNotExist()
        assertEquals("ROOM1", utils.preferences().getString("no.loopmeeting.conf_code", null))

        compose.onNodeWithText("Disable central server configuration").performClick()
        compose.onNodeWithText("YES").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); toTop == 1 }
        assertEquals(null, utils.preferences().getString("no.loopmeeting.conf_code", null))
        assertFalse(utils.preferences().getBoolean("no.loopmeeting.is_central_setup", false))
        assertEquals(0, RoomRepository().localRooms.blockingGet().size)
        assertEquals(listOf("start"), realtime) // the device's work starts again, now without the central server
    }
}
