/*
 * Serves room and meeting state for one schedule screen and starts a calendar sync watcher when
 * asked. The room and meeting flows are rebuilt each time the sync status emits. Each rebuild
 * picks between a room email stored in preferences and the room id from navigation. In init, a
 * combined flow of the sync trigger, room state, selected date and server type calls
 * startSyncWatcher only after a trigger has fired and the room has loaded. The date picker's
 * visibility and the task date are plain mutable flows that the screen sets and reads.
 */
package com.zalvomex.feature.view_schedule

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalvomex.core.data.repository.MeetingResourceQuery
import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.data.util.SyncTrigger
import com.zalvomex.core.data.util.isTriggered
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.startOfDay
import com.zalvomex.feature.view_schedule.navigation.roomArgs

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

import kotlinx.datetime.LocalDateTime

@HiltViewModel
class ViewScheduleViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val syncManager: SyncManager,
    private val calendarSyncManager: ICalendarSyncManager,
    private val roomUiStateUseCase: GetRoomUiStateUseCase,
    private val getMeetingsUiStateUseCase: GetMeetingsUiStateUseCase,
    private val utils: IUtils,
    settingsUseCaseFactory: SettingsUseCaseFactory,
) : ViewModel() {
    /**
     * The settings use case gets viewModelScope, so its work is tied to this view model's
     * lifetime.
     */
    private val settingsUseCase = settingsUseCaseFactory.create(viewModelScope)
    private val roomArgs: roomArgs = roomArgs(savedStateHandle)
    private val roomId: String = roomArgs.roomId
    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so a short gap does not restart it.
     */
    private val isSyncing = syncManager.isSyncing().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        Status.Idle
    )
    private val isCalendarWriteable = calendarSyncManager.isCalendarWriteable().stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    /**
     * flatMapLatest ignores the status value and re-runs the room query on each new status,
     * cancelling the previous query. If the stored email key is missing, the literal text "null"
     * becomes the filter.
     */
    private val roomUiState = isSyncing.flatMapLatest { _ ->
        roomUiStateUseCase(
            if (roomArgs.isRoomIdEmpty) RoomResourceQuery(
                filterRoomEmail = utils.preferences().getString("no.loopmeeting.room_email", "null") ?: "null"
            ) else RoomResourceQuery(
                filterRoomId = roomId
            )
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), RoomUiState.Loading)

    /**
     * Same branching as roomUiState, but the email path passes the raw string, while the id path
     * wraps the single room id in a set.
     */
    private val meetingsUiState = isSyncing.flatMapLatest { _ ->
        if (roomArgs.isRoomIdEmpty) {
            val email = utils.preferences().getString("no.loopmeeting.room_email", "null") ?: "null"
            getMeetingsUiStateUseCase(email)
        } else {
            getMeetingsUiStateUseCase(MeetingResourceQuery(setOf(roomId)))
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MeetingsUiState.Loading)

    private val _showTaskDatePickerDialog = MutableStateFlow(false)
    private val showTaskDatePickerDialog = _showTaskDatePickerDialog.asStateFlow()

    /**
     * Starts at the current local date-time, not midnight; startOfDay is applied only when the
     * sync watcher is started.
     */
    private val _taskDate = MutableStateFlow(today())
    private val taskDate = _taskDate.asStateFlow()

    /**
     * startSync bumps this trigger, and its flow is the first input to the combine in init.
     */
    private val syncTrigger = SyncTrigger()

    fun getSyncManager(): SyncManager = syncManager
    fun getUtils(): IUtils = utils

    fun getSettingsUseCase(): SettingsUseCase = settingsUseCase

    fun getRoomId(): String = roomId

    fun isSyncing(): StateFlow<Status> = isSyncing

    fun isCalendarWriteable(): StateFlow<Boolean> = isCalendarWriteable

    fun getRoomUiState(): StateFlow<RoomUiState> = roomUiState

    fun getMeetingsUiState(): StateFlow<MeetingsUiState> = meetingsUiState

    fun getShowTaskDatePickerDialog(): StateFlow<Boolean> = showTaskDatePickerDialog

    fun setShowTaskDatePickerDialog(value: Boolean) {
        _showTaskDatePickerDialog.value = value
    }

    fun getTaskDate(): StateFlow<LocalDateTime> = taskDate

    fun setTaskDate(value: LocalDateTime) {
        _taskDate.value = value
    }

    fun startSync() = syncTrigger.trigger()

    init {
        // combine emits only after all four sources have emitted once, then again whenever any one
        // of them changes.
        combine(
            syncTrigger.flow,
            roomUiState,
            _taskDate,
            settingsUseCase.serverType,
        ) { triggerCount, roomUiState, date, serverType ->
            ViewScheduleSyncInput(
                triggerCount,
                roomUiState,
                date,
                serverType
            )
        }
            // Rooms are compared by exchange email only, not by their whole state
            .distinctUntilChanged { old, new ->
                val oldExchangeEmail =
                    (old.roomUiState as? RoomUiState.Success)?.room?.exchangeEmail
                // Returning true suppresses the new value. Loading and any other non-Success state
                // both give a null email, so switching between them emits nothing. Going from
                // Loading to Success with a room email does emit.
                val newExchangeEmail =
                    (new.roomUiState as? RoomUiState.Success)?.room?.exchangeEmail

                old.triggerCount == new.triggerCount &&
                        oldExchangeEmail == newExchangeEmail &&
                        old.date == new.date &&
                        old.serverType == new.serverType
            }
            .onEach { (triggerCount, roomUiState, date, serverType) ->
                if (triggerCount.isTriggered() && roomUiState is RoomUiState.Success) {
                    calendarSyncManager.startSyncWatcher(
                        listOf(roomUiState.room),
                        date.startOfDay().toInstant()
                            .toEpochMilli(),
                        1,
                        0,
                        "View Schedule",
                        null
                    )
                }
            }
            .launchIn(viewModelScope)
    }
}
