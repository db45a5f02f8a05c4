/*
 * Holds a create-or-edit meeting form for one room and turns a finish press into a booking behind
 * calendar-connection and PIN checks. Navigation arguments choose the room, meeting id, optional
 * organizer and optional proposed start. Room and meeting flows feed the form, and a stored
 * meeting matching the id overwrites name, start, end and duration. The init collectors recompute
 * start, end and duration options when a related value changes. onFinishClick raises a shared
 * flag, and createMeetingUiState then decides between reboot prompt, PIN prompt, mismatch, error
 * or the create use case.
 */
package com.zalvomex.feature.new_meeting

import android.content.Context
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.IDeviceAdmin
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.data.repository.MeetingResourceQuery
import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.AskPinUseCase
import com.zalvomex.core.domain.CreateEditMeetingUiState
import com.zalvomex.core.domain.CreateEditMeetingUiStateUseCase
import com.zalvomex.core.domain.EventState
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.feature.new_meeting.navigation.behalfArgs
import com.zalvomex.feature.new_meeting.navigation.meetingArgs
import com.zalvomex.feature.new_meeting.navigation.proposedStartArgs
import com.zalvomex.feature.new_meeting.navigation.roomArgs
import com.zalvomex.params.Defaults
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.ZoneId
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

/**
 * Reads the current wall-clock date-time in the system default zone and passes it through the
 * correction; callers here pass getNextValidInterval to round it up.
 */
fun today(correctionFunction: (LocalDateTime) -> LocalDateTime): LocalDateTime =
    correctionFunction(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))

/**
 * Returns epoch milliseconds for this date at the given hour and minute (its own by default),
 * after rounding with nextValidInterval and zoning with zoneId. The rounded value's own date is
 * used, so 23:50 with a 15-minute step becomes 00:00 of the next day, and seconds are always zero.
 */
fun LocalDateTime.time(
    hour: Int = this.hour,
    minute: Int = this.minute,
    nextValidInterval: (LocalDateTime) -> LocalDateTime,
    zoneId: ZoneId = ZoneId.systemDefault(),
): Long {
    val time = nextValidInterval(LocalDateTime(year, monthNumber, dayOfMonth, hour, minute))
    return time.toJavaLocalDateTime().toLocalDate().atTime(time.hour, time.minute, 0, 0)
        .atZone(zoneId).toInstant().toEpochMilli()
}

/**
 * Kotlin runs property initializers and the init block in textual order, so the init block must
 * stay below every flow it collects; createMeetingUiState is built after the init collectors have
 * started.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class NewMeetingViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    syncManager: SyncManager,
    private val calendarSyncManager: ICalendarSyncManager,
    private val getRoomUiStateUseCase: GetRoomUiStateUseCase,
    private val getMeetingsUiStateUseCase: GetMeetingsUiStateUseCase,
    private val createMeetingUiStateUseCase: CreateEditMeetingUiStateUseCase,
    private val askPinUseCase: AskPinUseCase,
    val utils: IUtils,
    val deviceAdmin: IDeviceAdmin,
    @ApplicationContext private val context: Context,
    settingsUseCaseFactory: SettingsUseCaseFactory,
) : ViewModel() {
    /**
     * Receives viewModelScope, the scope cancelled when this view model is cleared.
     */
    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.create(viewModelScope)

    val pinEntered = askPinUseCase.pinEntered

    /**
     * Upstream stops five seconds after the last collector leaves; Idle is reported until the
     * first real status arrives.
     */
    val isSyncing = syncManager.isSyncing().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = Status.Idle
    )

    val isCalendarConnected = calendarSyncManager.isConnected().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false
    )

    /**
     * Re-reads the PIN preference each time the sync status emits, so the flag refreshes on status
     * changes; the status value itself is ignored. False before the first emission.
     */
    protected val askPin = isSyncing.map {
        utils.preferences().getBoolean("no.loopmeeting.pin_code_for_meeting", false)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false
    )

    /**
     * Same refresh pattern as askPin, defaulting to true both in the preference read and before
     * the first emission.
     */
    val allowedChangeDate = isSyncing.map {
        utils.preferences().getBoolean("no.loopmeeting.can_add_new_meeting_next_day", true)
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = true
    )

    /**
     * Typed views over the navigation arguments held in savedStateHandle.
     */
    private val roomArgs: roomArgs = roomArgs(savedStateHandle)
    private val meetingArgs: meetingArgs = meetingArgs(savedStateHandle)
    private val behalfArgs: behalfArgs = behalfArgs(savedStateHandle)
    private val proposedStartArgs: proposedStartArgs = proposedStartArgs(savedStateHandle)

    val roomId: String = roomArgs.roomId
    val meetingId: Long = meetingArgs.meetingId.toLong()
    val behalfUser: String = behalfArgs.email
    // a non-positive value from the nav route means "no proposed time"
    private val proposedStart: Long? = proposedStartArgs.value.takeIf { it > 0L }

    /**
     * Localized default title, used as the initial name and in the placeholder meeting.
     */
    private val bookedResource: String =
        context.resources.getString(com.zalvomex.feature.translation.loopmeeting.R.string.booked_on_screen)

    /**
     * Compose state, so composables reading it recompose on change; only this class assigns it,
     * through updateName or the meeting collector.
     */
    var name: String by mutableStateOf(bookedResource)
        private set

    /**
     * Loading until the use case emits; createMeetingUiState reads only its current value at the
     * moment a booking is attempted.
     */
    val roomUiState: StateFlow<RoomUiState> =
        getRoomUiStateUseCase(RoomResourceQuery(filterRoomId = roomId))
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = RoomUiState.Loading
            )

    val meetingsUiState = getMeetingsUiStateUseCase(MeetingResourceQuery(filterRoomsIds = setOf(roomId))).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = MeetingsUiState.Loading
    )

    /**
     * Placeholder until a stored meeting matches meetingId: id 0, start at proposedStart or the
     * rounded current time, end 30 minutes (1,800,000 ms) later. With a 15-minute step, 10:07
     * gives 10:15 to 10:45.
     */
    val initialMeetingValue = UserMeetingsResource(
        0L,
        proposedStart ?: today(::getNextValidInterval).time(nextValidInterval = ::getNextValidInterval),
        (proposedStart ?: today(::getNextValidInterval).time(nextValidInterval = ::getNextValidInterval)) + 30.minutes.inWholeMilliseconds,
        null,
        bookedResource,
    )
    /**
     * Each Success list is searched for meetingId and a match is emitted; with no match or a
     * non-Success state nothing is emitted, so the previous value, at first the placeholder,
     * stays. transformLatest abandons the search over an older list when a newer state arrives.
     */
    val meeting: StateFlow<UserMeetingsResource> = meetingsUiState.transformLatest {
        emitAll(
            when (it) {
                is MeetingsUiState.Success -> flow {  it.news.firstOrNull { it.id == meetingId }?.let { emit(it) } }
                else -> emptyFlow()
            }
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = initialMeetingValue
    )

    private val _showTaskDatePickerDialog = MutableStateFlow(false)
    val showTaskDatePickerDialog = _showTaskDatePickerDialog.asStateFlow()

    /**
     * Selected day: the proposed start converted to local date-time in the system zone, else the
     * rounded current time.
     */
    private val _taskDate = MutableStateFlow<LocalDateTime>(
        proposedStart
            ?.let { kotlinx.datetime.Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.currentSystemDefault()) }
            ?: today(::getNextValidInterval)
    )
    val taskDate = _taskDate.asStateFlow()

    private val _showFromPicker = MutableStateFlow(false)
    val showFromPicker = _showFromPicker.asStateFlow()

    /**
     * Start in epoch milliseconds; the init collectors move it to a newly chosen day and overwrite
     * it from a loaded meeting.
     */
    private val _timeFrom = MutableStateFlow(proposedStart ?: today(::getNextValidInterval).time(nextValidInterval = ::getNextValidInterval))
    val timeFrom = _timeFrom.asStateFlow()

    /**
     * Duration choices in minutes: 15, 30, 45, 60, 90, 120. The gap logic in init compares against
     * and copies this list but never changes it.
     */
    private val defaultDurations =
        listOf(15.minutes.inWholeMinutes, 30.minutes.inWholeMinutes, 45.minutes.inWholeMinutes, 1.hours.inWholeMinutes, 1.hours.inWholeMinutes + 30.minutes.inWholeMinutes, 2.hours.inWholeMinutes)
    /**
     * Either defaultDurations or a copy with one entry replaced by the gap to the next meeting.
     */
    private val _customDurations = MutableStateFlow(defaultDurations)
    val customDurations = _customDurations.asStateFlow()

    private val _showToPicker = MutableStateFlow(false)
    val showToPicker = _showToPicker.asStateFlow()

    /**
     * Only the first end value; from then on the init block recomputes it from start plus
     * duration.
     */
    private val _timeTo = MutableStateFlow(_timeFrom.value + 30.minutes.inWholeMilliseconds)
    val timeTo = _timeTo.asStateFlow()

    private val _duration = MutableStateFlow(30.minutes.inWholeMinutes)
    val duration = _duration.asStateFlow()

    fun updateName(newValue: String) {
        name = newValue
    }

    fun setShowTaskDatePickerDialog(show: Boolean) {
        _showTaskDatePickerDialog.value = show
    }

    /**
     * A new date triggers the init collector that moves timeFrom onto that day.
     */
    fun setTaskDate(date: LocalDateTime) {
        _taskDate.value = date
    }

    fun setShowFromPicker(show: Boolean) {
        _showFromPicker.value = show
    }

    fun setTimeFrom(date: Long) {
        _timeFrom.value = date
    }

    fun setShowToPicker(show: Boolean) {
        _showToPicker.value = show
    }

    /**
     * A manually set end is overwritten the next time timeFrom or duration changes.
     */
    fun setTimeTo(date: Long) {
        _timeTo.value = date
    }

    fun setDuration(value: Long) {
        _duration.value = value
    }

    /**
     * Only raises the shared event flag; createMeetingUiState reacts to it and chooses the next
     * step.
     */
    fun onFinishClick() {
        Log.d("BOOKING_TRACE", "NewMeetingVM: onFinishClick called, meetingId=$meetingId, name=$name, timeFrom=${timeFrom.value}, timeTo=${timeTo.value}")
        askPinUseCase.eventOccurred.value = true
    }

    fun setPinEntered(data: String) {
        askPinUseCase.setPinEntered(data)
    }

    fun checkPin() {
        askPinUseCase.checkPin("no.loopmeeting.pin", null)
    }

    fun dismissCreateMeeting() {
        askPinUseCase.dismissCreateMeeting()
    }

    /**
     * True when the given hour and minute on currentLocalDateTime's date, taken at second 59, is
     * not before the rounded current time. With a 15-minute step at 10:07 the threshold is 10:15,
     * so 10:14 gives 10:14:59 and false, while 10:15 gives 10:15:59 and true.
     */
    fun isInPresent(currentLocalDateTime: LocalDateTime, hour: Int, minutes: Int): Boolean =
        kotlinx.datetime.LocalDateTime(
            year = currentLocalDateTime.year,
            month = currentLocalDateTime.month,
            dayOfMonth = currentLocalDateTime.dayOfMonth,
            hour = hour,
            minute = minutes,
            second = 59,
        ) >= today(::getNextValidInterval)

    init {
        // Runs for every value of meeting, including the placeholder delivered first. Duration is
        // in whole minutes: 10:00 to 10:45 is 2,700,000 ms, giving 45. The collector lives as long
        // as viewModelScope, so meeting and meetingsUiState stay subscribed even with no UI
        // collector.
        meeting.onEach { resource ->
                resource?.let {
                    updateName(resource.title.toString())
                    _timeFrom.value = resource.start
                    _timeTo.value = resource.end
                    _duration.value = resource.end.minus(resource.start).div(1000 * 60)
                }
            }
            .launchIn(viewModelScope)

        // Also runs once for the initial date. The combined date and time goes through
        // getNextValidInterval, so the start stays on an allowed step.
        _taskDate.onEach {
                // keeps the selected start time on the newly chosen day
                val currentFrom = kotlinx.datetime.Instant.fromEpochMilliseconds(_timeFrom.value)
                    .toLocalDateTime(TimeZone.currentSystemDefault())
                val newTimeFrom = it.time(
                    hour = currentFrom.hour,
                    minute = currentFrom.minute,
                    nextValidInterval = ::getNextValidInterval,
                )
                _timeFrom.value = newTimeFrom
            }
            .launchIn(viewModelScope)

        // End is always start plus duration: 45 minutes adds 2,700,000 ms. Both inputs are
        // StateFlows, so this runs at once and again on every change of either.
        combine(
            _timeFrom, _duration,
            transform = { from, minutes ->
                _timeTo.value = from + minutes * 60000
            }
        ).launchIn(viewModelScope)

        // Runs when the start or the meetings state changes. The next meeting is the first entry
        // in list order starting after the current start, and the gap is counted in whole minutes.
        combine(
            _timeFrom,
            meetingsUiState,
            transform = { from, meetingUiState ->
                val toTime = when(meetingUiState) {
                    is MeetingsUiState.Success -> meetingUiState.news.firstOrNull { it.start > _timeFrom.value }
                    else -> null
                }
                val nextMeetingDiff = toTime?.start?.minus(from)?.div(60000)

                // if the gap to the next meeting is 16..120 minutes and not a default duration option,
                // put it into the custom durations
                if (nextMeetingDiff != null && nextMeetingDiff in 16L..120L && !defaultDurations.contains(nextMeetingDiff)) {
                    // Example: a 50-minute gap finds index 3 (60 is the first default above 50),
                    // giving 15, 30, 45, 50, 90, 120.
                    val newCustomDurations = defaultDurations.toMutableList()
                    val i = defaultDurations.indexOfFirst { nextMeetingDiff < it }
                    if (i != -1) {
                        newCustomDurations[i] = nextMeetingDiff
                        // If the selected duration was the option being replaced, it follows the
                        // gap, so a chosen 60 becomes 50 in that example.
                        if (_duration.value == _customDurations.value[i]) {
                            setDuration(nextMeetingDiff)
                        }
                    }
                    _customDurations.value = newCustomDurations
                } else {
                    // Back on the defaults, a duration that existed only as a custom option falls
                    // back to 30 minutes.
                    if (!defaultDurations.contains(_duration.value)) {
                        setDuration(30.minutes.inWholeMinutes)
                    }
                    _customDurations.value = defaultDurations
                }
            }
        ).launchIn(viewModelScope)
    }

    /**
     * Re-evaluated whenever any of the five inputs changes; name, timeFrom and timeTo are read at
     * that moment and are not inputs, so editing them alone does not re-run the decision.
     */
    val createMeetingUiState: StateFlow<CreateEditMeetingUiState> = combine(
        isCalendarConnected,
        askPinUseCase.eventOccurred,
        meeting,
        askPin,
        askPinUseCase.pinMatchResult,
    ) { isCalendarConnected, eventOccurred, meeting, askPin, pinResult ->
        EventState(
            connected = isCalendarConnected,
            hasOccurred = eventOccurred,
            meeting = meeting,
            askForPin = askPin,
            pinResult = pinResult
        )
    }.transformLatest {
        // Branch order matters: a meeting with status 2 emits nothing and leaves the last state,
        // and a disconnected calendar yields AskReboot even if the PIN matched. transformLatest
        // cancels a running create flow as soon as any input changes.
        emitAll(when {
            it.meeting?.status == 2 -> emptyFlow()
            it.hasOccurred && !it.connected -> flowOf(CreateEditMeetingUiState.AskReboot)
            it.hasOccurred && (!it.askForPin || it.askForPin && it.pinResult == true) -> {
                // The behalf argument counts as organizer only if it contains '@'; otherwise the
                // booking is sent with a null owner email.
                val organizer = if (behalfUser.contains("@")) behalfUser else null
                Log.d("BOOKING_TRACE", "NewMeetingVM: invoking createMeetingUiStateUseCase id=${it.meeting!!.id} name=$name start=${timeFrom.value} end=${timeTo.value}")
                // A room that has not loaded reports an error rather than booking without a room.
                val room = (roomUiState.value as? RoomUiState.Success)?.room
                if (room == null) flowOf(CreateEditMeetingUiState.Error) else
                createMeetingUiStateUseCase.invoke(UserMeetingsResource(
                    it.meeting!!.id,
                    timeFrom.value,
                    timeTo.value,
                    room,
                    name,
                    ownerEmail = organizer
                ))
            }
            // Reached only when a PIN is required: null means no check result yet, false means the
            // last check failed.
            it.hasOccurred && it.askForPin && it.pinResult == null -> flowOf(CreateEditMeetingUiState.AskPin)
            it.hasOccurred && it.askForPin && it.pinResult == false -> flow{ emit(CreateEditMeetingUiState.PinMismatch) }
            else -> flowOf(CreateEditMeetingUiState.Idle)
        })
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = CreateEditMeetingUiState.Idle
    )

    /**
     * Minute step for booking times, read from preferences on every call: 15 for the one server
     * type compared here, 1 for any other.
     */
    fun validIntervalMinutes(): Int {
        val type = utils.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE)
        return if (type == ServerTypes.NEXUDUS) 15 else 1
    }

    // Rounds the time up to the next multiple of validIntervalMinutes() (15 minutes for Nexudus)
    fun getNextValidInterval(time: LocalDateTime): LocalDateTime {
        // Example with a 15-minute step: minute 7 gives 7 % 15 = 7 and a delta of 8, so 10:07
        // becomes 10:15, while minute 15 gives 0 and stays. With a step of 1 the remainder is
        // always 0, so the time is unchanged.
        val delta = (time.minute % validIntervalMinutes()).takeIf { it == 0 } ?: ((validIntervalMinutes()) - (time.minute % validIntervalMinutes()))
        // Adding through an Instant in the system zone lets the minutes carry into the next hour
        // or day, so 23:53 becomes 00:00 the next day; seconds are kept.
        return time.toInstant(TimeZone.currentSystemDefault()).plus(value = delta.toLong(), DateTimeUnit.MINUTE).toLocalDateTime(TimeZone.currentSystemDefault())
    }
}
