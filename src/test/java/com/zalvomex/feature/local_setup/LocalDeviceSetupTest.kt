package com.zalvomex.feature.local_setup

import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.IUpdateManager
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository
import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.GetAllRoomsUseCase
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.LockDeviceUseCase
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.feature.SetupTestApp
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupRoute
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel
import com.zalvomex.feature.panelSize
import com.zalvomex.feature.showScreen
import com.zalvomex.model.repository.RoomRepository
import com.zalvomex.sync.utils.Utils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// M12: what the local device setup saves lands where the panel reads it: the room (by its e-mail, its
// name in the database), PIN, working hours, reboot time (and its scheduled reboot), language, and
// the start-confirm timeout left as it was.
@RunWith(RobolectricTestRunner::class)
@Config(application = SetupTestApp::class, qualifiers = "w1280dp-h800dp-land")
class LocalDeviceSetupTest {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: SetupTestApp = ApplicationProvider.getApplicationContext()
    private val utils = Utils()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun chosenSettingsLandWhereThePanelReadsThem() {
        listOf("Fjord", "Grotto").forEach { name ->
            RoomRepository().save(RoomResource().apply { this.name = name; exchangeEmail = "${name.lowercase()}@example.com"; size = 4 }).blockingAwait()
        }
        utils.preferences().edit().putString("no.loopmeeting.room_email", "fjord@example.com")
            .putLong("no.loopmeeting.confirm_timeout", 300).commit()
        val rooms = OfflineFirstRoomResourceRepository(app.db.roomDao())
        val deviceAdmin = fake<IDeviceAdmin>()
        val syncManager = fake<SyncManager>("isSyncing" to { _ -> flowOf(Status.Idle) })
        val viewModel = LocalSetupDeviceSetupViewModel(
            SavedStateHandle(), GetRoomUiStateUseCase(rooms, fake()),
            SettingsUseCaseFactory(syncManager, utils, deviceAdmin),
            SetSettingsUseCaseFactory(fake<IUpdateManager>(), deviceAdmin, utils, LockDeviceUseCase(deviceAdmin), syncManager, app),
            GetAllRoomsUseCase(rooms, fake()), fake<IConfigurationManager>("getLanguages" to { _ -> RoomAppSync.getLanguages() }), utils,
        )
        showScreen(viewModel) { LocalSetupDeviceSetupRoute(panelSize, {}, {}, {}, onBackClick = {}) }
        compose.waitUntil(10_000) { idle(); viewModel.roomOnServer.value != null }

        compose.onNodeWithText("Grotto").performScrollTo().performClick()
        compose.onNodeWithTag("Meeting room").performScrollTo().performTextClearance()
        compose.onNodeWithTag("Meeting room").performTextInput("Grotto East")
        compose.onNodeWithTag("PIN").performScrollTo().performTextInput("2468")
        compose.onNodeWithTag("From").performScrollTo().performTextClearance()
        compose.onNodeWithTag("From").performTextInput("7:45")
        compose.onNodeWithTag("To").performScrollTo().performTextClearance()
        compose.onNodeWithTag("To").performTextInput("16:15")
        compose.onNodeWithTag("Reboot each day at").performScrollTo().performClick()
        compose.onNodeWithTag("Reboot").performScrollTo().performTextClearance()
        compose.onNodeWithTag("Reboot").performTextInput("3:15")
        compose.onNodeWithText("de").performScrollTo().performClick()
        compose.onNodeWithText("Save changes and close").assertIsEnabled().performClick()

        compose.waitUntil(10_000) { idle(); utils.getPin() == "2468" }
        assertEquals("grotto@example.com", utils.getRoomEmail())
        assertEquals("Grotto East", runBlocking { rooms.getRoom(RoomResourceQuery(filterRoomEmail = "grotto@example.com")).first().name })
        assertEquals(TimeUnit.MINUTES.toMillis(7 * 60 + 45), utils.getWorkdayStartVisualization())
        assertEquals(TimeUnit.MINUTES.toMillis(16 * 60 + 15), utils.getWorkdayEndVisualization())
        assertEquals(TimeUnit.MINUTES.toMillis(3 * 60 + 15), utils.getRebootTime())
        compose.waitUntil(5_000) { idle(); WorkManager.getInstance(app).getWorkInfosForUniqueWork(RoomAppSync.LM_REBOOT_WORK_NAME).get().size == 1 }
        assertEquals("de", utils.getLanguage())
        assertEquals(TimeUnit.MINUTES.toMillis(5), utils.getConfirmTimeoutMillis())
    }
}
