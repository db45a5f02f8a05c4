package com.zalvomex.feature.new_meeting

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.IDeviceAdmin
import com.zalvomex.RoomAppSync
import com.zalvomex.params.BuildConfig
import com.zalvomex.core.analytics.NoOpAnalyticsHelper
import com.zalvomex.core.data.repository.CompositeUserMeetingsResourceRepository
import com.zalvomex.core.data.repository.MeetingResourceQuery
import com.zalvomex.core.data.repository.OfflineFirstMeetingResourceRepository
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository
import com.zalvomex.core.data.repository.OfflineFirstUserDataRepository
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.database.AppRoomDatabase
import com.zalvomex.core.datastore.NiaPreferencesDataSource
import com.zalvomex.core.datastore.UserPreferencesSerializer
import com.zalvomex.core.datastore.di.DataStoreModule
import com.zalvomex.core.designsystem.LocalScaledDimensions
import com.zalvomex.core.designsystem.ScaledDimensions
import com.zalvomex.core.designsystem.theme.NiaTheme
import com.zalvomex.core.domain.AskPinUseCase
import com.zalvomex.core.domain.CreateEditMeetingUiStateUseCase
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.fake
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.sync.utils.Utils
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * M4: the new meeting screen offers durations up to the next meeting only, and its booking lands in
 * the Room database and goes to the calendar upload.
 */
@RunWith(RobolectricTestRunner::class)
class NewMeetingScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val db = Room.inMemoryDatabaseBuilder(context, AppRoomDatabase::class.java).allowMainThreadQueries().build()
    private val uploads = CopyOnWriteArrayList<Int>()

    // The calendar engine and the central connection are other areas': connected, nothing else
    private val calendarSync = fake<ICalendarSyncManager>(
        "isConnected" to { _ -> flowOf(true) },
        "withRoomLock" to { args -> runBlocking { @Suppress("UNCHECKED_CAST") (args[1] as suspend () -> Any?).invoke() } },
        "requestUpload" to { args -> uploads.add(args[0] as Int) },
    )
    private val syncManager = fake<SyncManager>("isSyncing" to { _ -> flowOf(Status.Idle) })
    private val userData = OfflineFirstUserDataRepository(
        NiaPreferencesDataSource(
            DataStoreModule.providesUserPreferencesDataStore(context, Dispatchers.IO, scope, UserPreferencesSerializer())
        ),
        NoOpAnalyticsHelper(),
    )
    private val meetings = CompositeUserMeetingsResourceRepository(
        OfflineFirstMeetingResourceRepository(db.meetingDao(), db.restrictionDao(), calendarSync), userData
    )
    private val rooms = OfflineFirstRoomResourceRepository(db.roomDao())

    @After
    fun tearDown() {
        db.close()
        scope.cancel()
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    @Test
    fun durationsStopAtTheNextMeetingAndTheBookingIsStored() = runBlocking {
        RoomAppSync.setContext(context)
        BuildConfig.FLAVOR_type = "loopmeeting" // the panel's flavour; other tests set their own
        val room = RoomResource("7", "Fjord", "fjord@example.com")
        db.roomDao().upsertRooms(listOf(com.zalvomex.core.database.model.Room(7, "Fjord", "Fjord", "fjord@example.com",
            8, false, false, false, false, false, false, null, false, 0, null, null)))
        val start = (System.currentTimeMillis() / 900_000 + 8) * 900_000 // on the quarter hour, two hours ahead
        CreateEditMeetingUiStateUseCase(rooms, userData, meetings)(
            UserMeetingsResource(0, start + 50 * 60_000, start + 80 * 60_000, room, "Review")
        ).toList()
        uploads.clear()

        val viewModel = NewMeetingViewModel(
            SavedStateHandle(mapOf("roomId" to "7", "meetingId" to "0", "behalf" to "0", "proposedStart" to "$start")),
            syncManager, calendarSync,
            GetRoomUiStateUseCase(rooms, userData), GetMeetingsUiStateUseCase(rooms, userData, meetings),
            CreateEditMeetingUiStateUseCase(rooms, userData, meetings), AskPinUseCase(syncManager, Utils()),
            Utils(), fake<IDeviceAdmin>(), context, SettingsUseCaseFactory(syncManager, Utils(), fake<IDeviceAdmin>()),
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalScaledDimensions provides ScaledDimensions(700f)) {
                NiaTheme {
                    NewMeetingRoute(WindowSizeClass.calculateFromSize(DpSize(1280.dp, 800.dp)), {}, viewModel = viewModel)
                }
            }
        }
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.customDurations.value.contains(50L) }
        compose.onNodeWithText("50 min").assertExists()
        compose.onNodeWithText("60 min").assertDoesNotExist()
        compose.onNodeWithText("45 min").assertExists()

        viewModel.onFinishClick()
        val stored = withTimeout(30_000) {
            GetMeetingsUiStateUseCase(rooms, userData, meetings)(MeetingResourceQuery(filterRoomsIds = setOf("7")))
                .filterIsInstance<MeetingsUiState.Success>().first { it.news.size == 2 }
        }.news.first { it.start == start }
        assertEquals(start + 30 * 60_000, stored.end)
        assertEquals(listOf(7), uploads)
    }
}
