/*
 * Builds the multi-room screen's state and starts calendar sync watchers for it. The sync status
 * feeds flatMapLatest, so each new status restarts the rooms use case. Its output is paired with a
 * minute tick and the set of unavailable addresses, then filtered and sorted into
 * MultiRoomUiState. An init block watches that state together with a sync trigger and the server
 * type. It calls startSyncWatcher only when the trigger has fired and rooms are shown. Every
 * derived flow here stops sharing five seconds after its last subscriber leaves.
 */
package com.zalvomex.feature.multi

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.RoomHealthRegistry
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.data.util.SyncTrigger
import com.zalvomex.core.data.util.isTriggered
import com.zalvomex.core.domain.GetMultiRoomsUseCase
import com.zalvomex.core.domain.LockDeviceUseCase
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomWithMeetings
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.datetime.Clock

// Emits the current time immediately, then at the start of every minute.
fun createDefaultMinuteTickFlow(): Flow<Long> = flow {
    // The first value comes at once, so collectors need not wait up to a minute for a time.
    emit(System.currentTimeMillis())
    while (currentCoroutineContext().isActive) {  // Stop emitting time when not active.
        val now = LocalDateTime.now()
        val nextMinuteStart = now.truncatedTo(ChronoUnit.MINUTES).plusMinutes(1)
        // The delay runs to the next whole minute, so ticks stay near minute boundaries rather
        // than drifting by a fixed 60 s; e.g. at 10:15:42.300 the delay is 17,700 ms.
        val delayMillis = ChronoUnit.MILLIS.between(now, nextMinuteStart)
        delay(delayMillis)
        emit(System.currentTimeMillis())
    }
}

@HiltViewModel
class MultiScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    syncManager: SyncManager,
    private val analyticsHelper: AnalyticsHelper,
    private val userDataRepository: UserDataRepository,
    multiRoomsUseCase: GetMultiRoomsUseCase,
    val calendarSyncManager: ICalendarSyncManager,
    val lockDeviceUseCase: LockDeviceUseCase,
    val utils: IUtils,
    settingsUseCaseFactory: SettingsUseCaseFactory,
    private val minuteTickSource: Flow<Long> = createDefaultMinuteTickFlow(),
) : ViewModel() {

    /**
     * Built with this ViewModel's scope; its serverType feeds the init block below.
     */
    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.create(viewModelScope)

    /**
     * Reads false until the sync manager reports; the upstream survives gaps in collection shorter
     * than 5 s.
     */
    val isConnected: StateFlow<Boolean> = calendarSyncManager.isConnected()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Starts as Status.Idle; each distinct value restarts the rooms query below through
     * flatMapLatest.
     */
    val isSyncing: StateFlow<Status> = syncManager.isSyncing()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Status.Idle)

    // Shared minute tick; the latest value is replayed to new subscribers.
    val minuteTickFlow: SharedFlow<Long> = minuteTickSource
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5000), replay = 1)

    // Reload the rooms whenever the sync status changes
    @OptIn(ExperimentalCoroutinesApi::class)
    val multiRoomUiState: StateFlow<MultiRoomUiState> =
        combine(
            isSyncing.flatMapLatest { _ ->
                multiRoomsUseCase()
            }.combine(minuteTickFlow.onStart { emit(System.currentTimeMillis()) }) { data, ts -> data to ts },
            RoomHealthRegistry.unavailableEmails
        ) { pair, unavailablePrimarySet ->
            val (data, ts) = pair
            // Boolean preference that switches the list to plain alphabetical order.
            val alternativeKey = "no.loopmeeting.is_reception"

            // Hide rooms whose primary address is reported unavailable.
            val filtered = if (unavailablePrimarySet.isEmpty()) data
            else data.filter { it.room.exchangeEmail !in unavailablePrimarySet }
            // With the flag on, rooms sort by lowercased name only; a null name sorts first, as
            // compareBy puts nulls before values.
            if (utils.preferences().getBoolean(alternativeKey, false)) {
                MultiRoomUiState.Shown(filtered.sortedBy { it.room.name?.lowercase() })
            } else {
                // Free rooms first, then busy or soon busy ones, each group by name
                MultiRoomUiState.Shown(
                    filtered.sortedWith(
                        compareBy<RoomWithMeetings> {
                            // Uses the current tick ts, so a room can move groups each minute even
                            // when its meetings are unchanged; e.g. it goes from 0 to 1 once
                            // nextSoon turns true.
                            val s = MeetingsUiState.Success(it.meetings, ts)
                            if (s.current == null && !s.nextSoon) 0 else 1
                        }.thenBy { it.room.name?.lowercase() }
                    )
                )
            }
        }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                MultiRoomUiState.Loading
            )

    /**
     * Holds the sync requests made through startSync.
     */
    private val syncTrigger = SyncTrigger()

    /**
     * Comes after syncTrigger because initializers and init blocks run in declaration order, and
     * this block reads syncTrigger.
     */
    init {
        combine(syncTrigger.flow, multiRoomUiState, settingsUseCase.serverType) { syncCalled, uiState, serverType ->
            Triple(syncCalled, uiState, serverType)
        }
            // Only react when the trigger, the set of rooms or the server type changes
            .distinctUntilChanged { old, new ->
                val oldRooms =
                    (old.second as? MultiRoomUiState.Shown)?.rooms?.map { it.room.exchangeEmail }
                        ?.sortedBy { it }
                val newRooms =
                    (new.second as? MultiRoomUiState.Shown)?.rooms?.map { it.room.exchangeEmail }
                        ?.sortedBy { it }

                // Rooms are compared as sorted address lists, so a reorder from the minute tick or
                // changed meetings does not count as a change. Any state other than Shown maps to
                // null, so going from Loading to LoadFailed also counts as no change.
                old.first == new.first && oldRooms == newRooms && old.third == new.third
            }
            .onEach { (syncCalled, uiState) ->
                if (syncCalled.isTriggered() && uiState is MultiRoomUiState.Shown) {
                    // Watches all shown rooms, starting from the current epoch milliseconds.
                    calendarSyncManager.startSyncWatcher(
                        uiState.rooms.map { it.room },
                        Clock.System.now().toEpochMilliseconds(),
                        2,
                        1,
                        "Multi",
                        null
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Fires the trigger; a watcher starts only once rooms are Shown, and combine emits only after
     * every source has emitted.
     */
    fun startSync() = syncTrigger.trigger()

    /** One room's meetings that end after [since] (the start of today), seen at [now]: what its card shows. */
    fun meetingsState(roomWithMeetings: RoomWithMeetings, since: Date, now: Long?): MeetingsUiState =
        MeetingsUiState.Success(roomWithMeetings.meetings.filter { it.end > since.time }, now)
}
