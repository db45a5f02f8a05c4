package com.zalvomex.feature.view_settings

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.feature.SetupTestApp
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.model.repository.RoomRepository
import com.zalvomex.sync.utils.Utils
import kotlinx.coroutines.flow.flowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// M20: view settings lists the device's room and the settings as the panel reads them.
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class, qualifiers = "w1280dp-h800dp-land")
class ViewSettingsTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: SetupTestApp = ApplicationProvider.getApplicationContext()

    @Test
    fun listsTheRoomAndTheStoredSettings() {
        val utils = Utils()
        RoomRepository().save(RoomResource().apply { name = "Fjord"; exchangeName = "Fjord (3rd floor)"; exchangeEmail = "fjord@example.com"; size = 8 }).blockingAwait()
        utils.preferences().edit().putString("no.loopmeeting.room_email", "fjord@example.com")
            .putString("no.loopmeeting.report_email", "facilities@example.com")
            .putLong("no.loopmeeting.working_hours_start", 7 * 60 + 45L).putLong("no.loopmeeting.working_hours_end", 16 * 60 + 15L)
            .putLong("no.loopmeeting.confirm_timeout", 300L).putLong("no.loopmeeting.reboot_time", 3 * 60 + 15L).commit()
        val syncManager = fake<SyncManager>("isSyncing" to { _ -> flowOf(Status.Idle) })
        val viewModel = ViewSettingsViewModel(
            SavedStateHandle(), syncManager, GetRoomUiStateUseCase(OfflineFirstRoomResourceRepository(app.db.roomDao()), fake()),
            SettingsUseCaseFactory(syncManager, utils, fake<IDeviceAdmin>()), utils,
        )
        showScreen(viewModel) { ViewSettingsRoute(panelSize, onBackClick = {}) }
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodes(androidx.compose.ui.test.hasText("Fjord")).fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithText("Fjord (3rd floor)").assertExists()
        compose.onNodeWithText("facilities@example.com").performScrollTo()
        compose.onNodeWithText("7:45").performScrollTo()
        compose.onNodeWithText("16:15").assertExists()
        // the confirm timeout (kept in seconds) and the reboot time (minutes of the day) as set
        compose.onNodeWithText(app.getString(com.zalvomex.core.common.R.string.timeout_5mins)).performScrollTo()
        compose.onNodeWithText("3:15").performScrollTo()
    }
}
