/*
 * Backs the main room-display screen. It turns settings, sync, calendar, sensor and preference
 * data into StateFlows for the UI, and forwards UI actions to use cases and managers. Most state
 * is built once in the field initializers and init blocks, using stateIn with
 * WhileSubscribed(5_000), so upstream work stops five seconds after the last collector leaves.
 * Several init collectors write back into shared MutableStateFlows (clearing status, meetings
 * flagged for cancellation, confirmed starts), which other flows then read. One shared minute tick
 * re-evaluates the time-dependent values, and NFC callbacks and problem reports run on their own
 * coroutines.
 */
package com.zalvomex.feature.main

import android.app.Activity
import android.content.Context
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcA
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.IConfigurationManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.ILedManager
import com.zalvomex.core.data.util.ISensorManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SensorReading
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.core.data.util.SyncTrigger
import com.zalvomex.core.data.util.isTriggered
import com.zalvomex.core.domain.ActivationUiState
import com.zalvomex.core.domain.ActivationUseCase
import com.zalvomex.core.domain.AskPinUseCase
import com.zalvomex.core.domain.CreateEditMeetingUiState
import com.zalvomex.core.domain.CreateEditMeetingUiStateUseCase
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase
import com.zalvomex.core.domain.GetMultiRoomsUseCase
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.LockDeviceUseCase
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.SetSettingsUseCase
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.TestConnectionUiState
import com.zalvomex.core.domain.UpdateRoomClearingStateUseCase
import com.zalvomex.core.domain.UpdateUiState
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.params.Defaults
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.datetime.Clock

/**
 * The last two constructor parameters have defaults, so callers that omit them get the minute
 * ticker below and the computed screen-saver pipeline.
 */
@HiltViewModel
class MainScreenViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    val syncManager: SyncManager,
    private val analyticsHelper: AnalyticsHelper,
    private val userDataRepository: UserDataRepository,
    val roomUiStateUseCase: GetRoomUiStateUseCase,
    val meetingsUiStateUseCase: GetMeetingsUiStateUseCase,
    private val multiRoomsUseCase: GetMultiRoomsUseCase,
    val editMeetingUiStateUseCase: CreateEditMeetingUiStateUseCase,
    private val updateRoomClearingStateUseCase: UpdateRoomClearingStateUseCase,
    val calendarSyncManager: ICalendarSyncManager,
    val sensorManager: ISensorManager,
    private val askPinUseCase: AskPinUseCase,
    settingsUseCaseFactory: SettingsUseCaseFactory,
    setSettingsUseCaseFactory: SetSettingsUseCaseFactory,
    val lockDeviceUseCase: LockDeviceUseCase,
    val utils: IUtils,
    val deviceManager: IConfigurationManager,
    val deviceAdmin: IDeviceAdmin,
    val activationUseCase: ActivationUseCase,
    var ledManager: ILedManager,
    @ApplicationContext val context: Context,
    // Source of minute ticks; replaceable so minute-driven flows can be driven externally.
    private val minuteTickSource: Flow<LocalTime> = defaultMinuteTicker,
    // When non-null, used directly as `screenSaver` instead of the computed flow.
    private val screenSaverOverride: StateFlow<Boolean>? = null,
) : ViewModel() {

    /**
     * Both use cases get viewModelScope, which ties whatever they launch in that scope to this
     * ViewModel's lifetime.
     */
    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.create(viewModelScope)
    private val setSettingsUseCase: SetSettingsUseCase = setSettingsUseCaseFactory.create(viewModelScope)

    /**
     * Reads as false until the sync manager emits. The other stateIn flows in this class follow
     * the same five-second WhileSubscribed pattern.
     */
    val isSyncManagerConnected: StateFlow<Boolean> = syncManager.isConnected()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    // True once the sync manager has been disconnected for a sustained period,
    // re-evaluated every second.
    val isOfflineLong: StateFlow<Boolean> = flow {
        // Holds the epoch millis of the first offline tick. Any online tick resets it to null, so
        // only a continuous outage counts toward the threshold.
        var offlineSince: Long? = null
        var reported = false
        // The 1-second tick makes the block run even when connectivity doesn't change, so the
        // threshold is noticed while still offline. combine waits for a first value from both
        // flows.
        combine(isSyncManagerConnected.map { connected -> !connected }, tickFlow(1_000L)) { offline, _ -> offline }
            .collect { offline ->
                val now = Clock.System.now().toEpochMilliseconds()
                if (!offline) {
                    offlineSince = null
                } else if (offlineSince == null) {
                    offlineSince = now
                }
                val since = offlineSince
                // Example: offline is first seen at t=0 and ticks arrive every second. At t=10 000
                // ms, now - since is 10 000, so isLong turns true.
                val isLong = since != null && now - since >= 10_000L
                // Emits only on transitions: one true per sustained outage and one false when it
                // ends, not one value per second.
                if (isLong != reported) {
                    reported = isLong
                    emit(isLong)
                }
            }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val isCalendarConnected: StateFlow<Boolean> = calendarSyncManager.isConnected()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Each calendar capability flow defaults to false, so until the manager reports otherwise the
     * UI treats the calendar as unconnected, read-only and without that support.
     */
    val isCalendarWriteable: StateFlow<Boolean> = calendarSyncManager.isCalendarWriteable()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val isCalendarSupportTeams: StateFlow<Boolean> = calendarSyncManager.isCalendarSupportTeams()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Hashed MAC address of this tablet, used as the key for [ISensorManager]'s
     * sensor readings and connection status.
     *
     * Null if reading the MAC address or hashing it throws.
     */
    private val sensorHash: String? = try {
        // Runs during construction, before the init blocks, which depend on it for
        // sensorManager.start and for the identify and motion collectors.
        utils.generateHash(deviceAdmin.getMacAddress(0))
    } catch (e: Throwable) {
        null
    }

    /**
     * Starts as an empty list. It feeds both the confirm-by-motion collector and the per-meeting
     * motion logger in the second init block.
     */
    val sensorReadings: StateFlow<List<SensorReading>> =
        sensorManager.readings(sensorHash)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val sensorsConnected: StateFlow<Boolean> = sensorManager.isConnected(sensorHash)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    /**
     * Kotlin runs initializers and init blocks in declaration order. This block sees sensorHash
     * and the sensor flows already set, but not the fields declared further down.
     */
    init {
        sensorManager.start(sensorHash)

        viewModelScope.launch {
            // The collection runs for the ViewModel's whole lifetime, with an AlertCollector built
            // on this instance.
            calendarSyncManager.alerts.collect(AlertCollector(this@MainScreenViewModel))
        }
    }

    /**
     * Set to Clearing by the room-state and meeting-change collectors in init. Only onRoomCleared
     * sets it back to Idle, and only after a successful update.
     */
    val _isClearing = MutableStateFlow<ClearingStatus>(ClearingStatus.Idle)
    /**
     * Holds the exchangeUID of the last current meeting seen, so a change of meeting can be
     * detected. Null means nothing has been recorded yet.
     */
    private val clearingCurrentMeeting = MutableStateFlow<String?>(null)
    val isClearing: StateFlow<ClearingStatus> = _isClearing.asStateFlow()
    val isSyncing: StateFlow<Status> = syncManager.isSyncing().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Status.Idle)

    // Offline-aware variant of isSyncing: while the connection has been down
    // for long, report a synthetic Syncing state unless a real one is present.
    val computedIsSyncing: StateFlow<Status> = combine(
        isSyncing,
        isOfflineLong,
    ) { sync, offline ->
        if (offline && isSyncing.value !is Status.Syncing) {
            // Example: after 12 s disconnected while isSyncing reports Idle, this gives
            // Syncing(SyncState.Idle). A real Syncing value passes through unchanged.
            Status.Syncing(data = SyncState.Idle)
        } else {
            sync
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Status.Idle)

    /**
     * Null e-mails are dropped, so the state stays Loading until a room is configured.
     * flatMapLatest cancels the previous room query whenever the e-mail changes.
     */
    val roomUiState: StateFlow<RoomUiState> = settingsUseCase.roomEmail
        .filterNotNull()
        .flatMapLatest { roomEmail -> roomUiStateUseCase(RoomResourceQuery(filterRoomEmail = roomEmail)) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), RoomUiState.Loading)

    /**
     * Uses the same e-mail source as roomUiState, so room and meetings switch together.
     */
    val meetingsUiState: StateFlow<MeetingsUiState> = settingsUseCase.roomEmail
        .filterNotNull()
        .flatMapLatest { roomEmail -> meetingsUiStateUseCase(roomEmail) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), MeetingsUiState.Loading)

    val _showResourceDialog = MutableStateFlow(false)
    val showResourceDialog: StateFlow<Boolean> = _showResourceDialog

    /**
     * Set by onDemoClick and cleared when a license check starts.
     */
    val isDemoMode = MutableStateFlow(false)

    // Five license key segments, joined with dashes when saved
    val licenseParts: List<MutableState<TextFieldValue>> = List(5) { mutableStateOf(TextFieldValue("")) }

    private val shouldShowOnboarding: Flow<Boolean> = userDataRepository.userData.map { userData ->
        !userData.shouldHideOnboarding
    }

    /**
     * Turned on by onCheckLicenseClick and off by dismissActivation. While it is true,
     * activationUiState runs the activation use case.
     */
    private val checkLicenseEvent = MutableStateFlow(false)
    val activationUiState: StateFlow<ActivationUiState> = checkLicenseEvent.flatMapLatest { shouldCheck ->
        if (shouldCheck) {
            // The key is read when the event turns true. Edits made after that don't reach this
            // run until the event is toggled off and on again. Example: parts AB, CD, EF, GH and
            // IJ give AB-CD-EF-GH-IJ.
            activationUseCase(licenseParts.joinToString("-") { it.value.text })
        } else {
            flowOf(ActivationUiState.Idle)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ActivationUiState.Idle)

    /**
     * Written by the showConfirmDialog computation when a confirm timeout lapses, and consumed by
     * the cancellation pipeline in init.
     */
    private val meetingShouldBeCancelled = MutableStateFlow<UserMeetingsResource?>(null)

    /**
     * Its flow values appear as triggerCount in the sync-watcher combine and are tested with
     * isTriggered. startSync calls trigger().
     */
    private val syncTrigger = SyncTrigger()

    /**
     * Minute ticks shared by all minute-driven flows, so a single upstream
     * collector serves every subscriber.
     */
    val minuteTickFlow: SharedFlow<LocalTime> = minuteTickSource
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), replay = 1)

    /**
     * Gives the minutes from now until the stored expiry; the count goes negative once expired. A
     * missing preference reads as 0, which gives a large negative count and so a token request on
     * the first tick. The initial Long.MAX_VALUE keeps the check quiet until then.
     */
    private val minutesLeftBeforeExpire: StateFlow<Long> =
        minuteTickFlow.map {
            // Example: an expiry 9 min 59 s away is 599 000 ms, which toMinutes truncates to 9,
            // below the 10-minute threshold.
            TimeUnit.MILLISECONDS.toMinutes(
                utils.preferences().getLong("no.loopmeeting.expires_at", 0L) -
                    utils.makeCalendar().timeInMillis,
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), Long.MAX_VALUE)

    /**
     * These are assigned inside the init block below. Each flow built there may only use those
     * already assigned above it in that block.
     */
    private val userInteraction: MutableStateFlow<Long>
    val saverWait: MutableStateFlow<Long>
    val screenSaver: StateFlow<Boolean>
    private val multiRoomsCache: StateFlow<List<RoomResource>>
    val remainingMinutes: StateFlow<Long>
    val currentMeeting: StateFlow<UserMeetingsResource?>
    val nextMeeting: StateFlow<UserMeetingsResource?>
    val actual: StateFlow<List<UserMeetingsResource>>
    val colorState: StateFlow<Int>
    protected val askPin: StateFlow<Boolean>
    val pinEntered: StateFlow<String>
    val eventStopMeeting: MutableStateFlow<UserMeetingsResource?>
    val editMeetingUiState: StateFlow<CreateEditMeetingUiState>
    val userHasConfirmedStart: MutableStateFlow<UserMeetingsResource?>
    val showConfirmDialog: StateFlow<Boolean>
    val updateUIState: StateFlow<UpdateUiState>
    val testConnectionUIState: StateFlow<TestConnectionUiState>

    /**
     * This block runs after every field initializer above it and assigns the late-declared vals.
     */
    init {
        // License form: a sync that no longer needs a license while the form is
        // open means activation succeeded, so store the key and reset the form.
        viewModelScope.launch {
            // The key is saved only while the form is open and the status has moved past
            // NeedLicense. A status that still asks for a license leaves the form untouched.
            isSyncing.collect { status ->
                if (checkLicenseEvent.value &&
                    status is Status.Syncing &&
                    status.data !is SyncState.NeedLicense
                ) {
                    val token = licenseParts.joinToString("-") { it.value.text }
                    utils.preferences().edit().putString("no.loopmeeting.licence_key", token).apply()
                    // Closing first returns activationUiState to Idle, and only then are the
                    // fields blanked.
                    dismissActivation()
                    licenseParts.forEach { it.value = TextFieldValue("") }
                }
            }
        }
        // When room state indicates clearing, immediately show the clearing screen
        viewModelScope.launch {
            // This only sets Clearing; leaving the clearing screen is up to onRoomCleared.
            roomUiState.collect { state ->
                if (state is RoomUiState.Success && state.room.clearingState) {
                    _isClearing.value = ClearingStatus.Clearing
                }
            }
        }
        // When clearing is enabled and the current meeting changes, flag the
        // room for clearing, notify the clearing e-mail and show the clearing screen.
        meetingsUiState.onEach { state ->
            if (state !is MeetingsUiState.Success) return@onEach
            val current = state.current
            val clearingEmail = utils.preferences().getString("no.loopmeeting.clearing_email", null)
            val clearingEnabled = utils.preferences().getBoolean("no.loopmeeting.clearing", false)
            // With clearing off or no clearing address set, the tracked meeting id is not updated
            // either.
            if (!clearingEnabled || clearingEmail == null) return@onEach
            val previous = clearingCurrentMeeting.value
            // The first Success only records the current meeting, and an unchanged meeting does
            // nothing. So clearing fires on transitions such as meeting A to B, or A to no
            // meeting.
            if (previous == null || previous == current?.exchangeUID) {
                clearingCurrentMeeting.value = current?.exchangeUID
                return@onEach
            }
            val roomState = roomUiState.value
            // With no loaded room, the change is recorded but no clearing happens, and that
            // transition is not tried again.
            if (roomState !is RoomUiState.Success) {
                clearingCurrentMeeting.value = current?.exchangeUID
                return@onEach
            }
            // The mail is sent only when the use case reports that the room was updated. The
            // clearing screen is shown either way.
            if (updateRoomClearingStateUseCase(roomState.room, true)) {
                utils.sendEmail(
                    context,
                    clearingEmail,
                    "noreply@mailer.example",
                    "sendgridRoomCleaning",
                    emptyList(),
                    room = roomState.room,
                    resources = emptyList(),
                )
            }
            _isClearing.value = ClearingStatus.Clearing
            clearingCurrentMeeting.value = current?.exchangeUID
        }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Handle meetings flagged for cancellation, once per meeting.
        meetingShouldBeCancelled
            .filterNotNull()
            .distinctUntilChangedBy { meeting -> meeting.exchangeUID }
            .map { meeting -> meetingsUiStateUseCase.shouldCancelCheck(meeting, roomUiState.value) to meeting }
            .flatMapLatest { (cancelled, meeting) ->
                syncManager.updateMeeting(
                    meetingsResource = meeting,
                    updatedMeetingsResource = null,
                    cancelled = cancelled,
                )
            }
            .let { CancelMailMap(it, this) }
            .map { }
            .flowOn(Dispatchers.IO)
            .launchIn(viewModelScope)

        // Request a new token when fewer than 10 minutes are left before it expires.
        viewModelScope.launch {
            // Checks each new minutes value. Anything under 10, including negative values after
            // expiry, requests a token, and this repeats each minute until the stored expiry
            // moves.
            minutesLeftBeforeExpire.collect { minutesLeft ->
                if (minutesLeft < 10L) {
                    utils.requestToken(syncManager)
                }
            }
        }

        // Both start at 0. userInteraction changes only through setUserInteraction, while
        // saverWait is public and mutable.
        userInteraction = MutableStateFlow(0L)
        saverWait = MutableStateFlow(0L)

        // When an override is given, the countdown pipeline below is not built at all.
        val screenSaverOverride = screenSaverOverride
        // Each change of sync status or interaction delay restarts the countdown (screenSaverFlow):
        // while syncing, the saver comes on after the interaction delay outside working hours, and
        // saverWait counts the minutes until they start again. Example: setUserInteraction(true)
        // outside working hours turns the saver on after 120 000 ms.
        screenSaver = screenSaverOverride ?: combine(
            isSyncing,
            userInteraction,
        ) { status, interactionMs -> status to interactionMs }
            .transformLatest { pair ->
                if (pair.first is Status.Syncing) screenSaverFlatMapLatest(this@MainScreenViewModel, pair) else emit(false)
            }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

        // Rooms from the multi-room use case, reduced to their RoomResource, feed the sync-watcher
        // decision.
        val multiRoomsFlow = multiRoomsUseCase.invoke()
        multiRoomsCache = multiRoomsFlow
            .map { roomsList -> roomsList.map { it.room } }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

        // Start the calendar sync watcher for the room and its multi-rooms when
        // triggered and the screen saver is off; shut it down when the screen
        // saver turns on. Re-evaluated only when the trigger, screen saver,
        // room e-mail, multi-room ids or server type change.
        viewModelScope.launch {
            // screenSaver, roomUiState and multiRoomsCache are StateFlows with initial values.
            // combine therefore emits once syncTrigger.flow and serverType have each emitted.
            combine(
                syncTrigger.flow,
                screenSaver,
                roomUiState,
                multiRoomsCache,
                settingsUseCase.serverType,
            ) { triggerCount, screenSaver, roomUiState, multiRooms, serverType ->
                SyncDecisionInput(triggerCount, screenSaver, roomUiState, multiRooms, serverType)
            }
                .distinctUntilChanged { old, new ->
                    val oldEmail = (old.roomUiState as? RoomUiState.Success)?.room?.exchangeEmail
                    // Ids are compared as sets, ignoring order and duplicates, and the room is
                    // compared by e-mail only. Other room updates, such as clearing state, don't
                    // restart the watcher.
                    val newEmail = (new.roomUiState as? RoomUiState.Success)?.room?.exchangeEmail
                    val oldIds = old.multiRooms.map { it.id }.toSet()
                    val newIds = new.multiRooms.map { it.id }.toSet()
                    old.triggerCount == new.triggerCount &&
                        old.screenSaver == new.screenSaver &&
                        oldEmail == newEmail &&
                        oldIds == newIds &&
                        old.serverType == new.serverType
                }
                .collect { input ->
                    if (input.triggerCount.isTriggered() && !input.screenSaver) {
                        val state = input.roomUiState
                        if (state is RoomUiState.Success) {
                            // The main room comes first, so distinctBy keeps it over a multi-room
                            // entry with the same id.
                            val allResources = (listOf(state.room) + input.multiRooms).distinctBy { it.id }
                            // The tag Main pairs this watcher with the shutdown call in the other
                            // branch.
                            calendarSyncManager.startSyncWatcher(
                                allResources,
                                Clock.System.now().toEpochMilliseconds(),
                                7,
                                5,
                                "Main",
                                null,
                            )
                        }
                    } else if (input.screenSaver) {
                        // When untriggered with the saver off, or triggered with no room loaded,
                        // neither branch acts.
                        calendarSyncManager.shutdown("Main")
                    }
                }
        }

        remainingMinutes =
            combine(minuteTickFlow, meetingsUiState) { _, meeting ->
                val current = (meeting as? MeetingsUiState.Success)?.current
                if (current != null) {
                    // Example: a meeting ending at 14:30:00, seen at 14:07:30, gives 22
                    // (truncated). A meeting still listed as current after its end gives 0 or
                    // less.
                    TimeUnit.MILLISECONDS.toMinutes(current.end - Clock.System.now().toEpochMilliseconds())
                } else {
                    0L
                }
            }.distinctUntilChanged()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0L)

        // Each minute tick re-emits the same Success, so distinctUntilChanged keeps collectors
        // quiet when nothing changed. The same holds for nextMeeting and actual.
        currentMeeting =
            combine(minuteTickFlow, meetingsUiState) { _, meeting ->
                (meeting as? MeetingsUiState.Success)?.current
            }.distinctUntilChanged()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

        nextMeeting =
            combine(minuteTickFlow, meetingsUiState) { _, meeting ->
                (meeting as? MeetingsUiState.Success)?.next
            }.distinctUntilChanged()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

        actual =
            combine(minuteTickFlow, meetingsUiState) { _, meeting ->
                (meeting as? MeetingsUiState.Success)?.actual.orEmpty()
            }.distinctUntilChanged()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

        // The status colour's resource id, 0 until the meetings load (the screen reads it as a colour);
        // the LEDs take each colour
        val colorFlow =
            combine(minuteTickFlow, meetingsUiState) { time, meetings ->
                com.zalvomex.feature.main.colorState(time, meetings)
            }.distinctUntilChanged()
        colorState = colorFlow
            .applyLedColor(this)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

        // Whether PIN-protected actions must ask for the PIN.
        askPin = isSyncing.map { _ ->
            !utils.preferences().getString("no.loopmeeting.pin", null).isNullOrEmpty()
        }
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

        // Exposes the use case's own flow directly.
        pinEntered = askPinUseCase.pinEntered

        // Set by onStopMeetingClick to the meeting the user wants to stop.
        eventStopMeeting = MutableStateFlow(null)

        // Any change in the five inputs builds a new state through editMeetingUiState, and
        // flatMapLatest cancels the inner flow started for the previous state.
        editMeetingUiState =
            combine(
                isCalendarConnected,
                askPinUseCase.eventOccurred,
                eventStopMeeting,
                askPin,
                askPinUseCase.pinMatchResult,
            ) { isConnected, add, current, askPin, pinMatched ->
                editMeetingUiState(isConnected, add, current, askPin, pinMatched)
            }
                .flatMapLatest { state -> flow { editMeetingUiStateFlatMapLatest(this@MainScreenViewModel, state) } }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CreateEditMeetingUiState.Idle)

        // Holds the meeting whose start was confirmed. It is set through onMeetingStartConfirmed,
        // including by the motion collector below.
        userHasConfirmedStart = MutableStateFlow(null)

        // Ask to confirm the pending meeting while within the confirm timeout;
        // once the timeout has passed without confirmation, flag it for cancellation.
        showConfirmDialog = combine(minuteTickFlow, meetingsUiState, userHasConfirmedStart) { _, state, userConfirmed ->
            if (state !is MeetingsUiState.Success) return@combine false
            val pending = pendingConfirmMeeting(state)
            val confirmTimeout = utils.preferences().getLong("no.loopmeeting.confirm_timeout", 0L)
            // Only meetings with status 0 are considered; any other status never shows the dialog.
            if (pending == null || pending.status != 0) return@combine false
            // All three must hold: the meeting was created more than 5 minutes before its start,
            // it isn't the one already confirmed, and a positive timeout is set. Example: created
            // at 09:00 for a 10:00 start passes the first check; created at 09:57 does not.
            if (pending.start - pending.createdAt > TimeUnit.MINUTES.toMillis(5) &&
                userConfirmed?.exchangeUID != pending.exchangeUID &&
                confirmTimeout > 0L
            ) {
                val calendar = utils.makeCalendar()
                // confirm_timeout is stored in seconds
                if (calendar.before(utils.addMinutes(Date(pending.start), TimeUnit.SECONDS.toMinutes(confirmTimeout)))) {
                    return@combine true
                }
                // Past the timeout, the meeting is flagged as a side effect of computing this
                // flow, and the cancellation pipeline handles each exchangeUID once. Because the
                // motion collector below subscribes for the ViewModel's lifetime, this keeps
                // running even when no screen shows the dialog.
                meetingShouldBeCancelled.value = pending
            }
            false
        }
            .flowOn(Dispatchers.IO)
            .distinctUntilChanged()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

        // Confirm the pending meeting when motion is detected while the confirm dialog is shown.
        viewModelScope.launch {
            // The collector acts only while the dialog is shown.
            combine(showConfirmDialog, sensorReadings, meetingsUiState) { showConfirm, readings, state ->
                Triple(showConfirm, readings, state)
            }
                .collect { (showConfirm, readings, state) ->
                    if (!showConfirm) return@collect
                    val pending = pendingConfirmMeeting(state) ?: return@collect
                    val now = Clock.System.now().toEpochMilliseconds()
                    // Counts motion from the meeting's start up to now. For a next meeting whose
                    // start is still ahead, the range is empty, so no reading confirms it yet.
                    if (readings.any { reading -> motionInWindow(reading.ts, pending.start, now) }) {
                        // Storing the meeting makes the userConfirmed check in showConfirmDialog
                        // fail for that exchangeUID, which hides the dialog.
                        onMeetingStartConfirmed(pending)
                    }
                }
        }

        val hash = sensorHash
        // Without a hash, identify requests and motion logging are never set up.
        if (hash != null) {
            viewModelScope.launch {
                sensorManager.identifyRequests().collect { requestedHash ->
                    if (requestedHash == hash) {
                        // Runs as a child of a viewModelScope coroutine, which uses the main
                        // dispatcher, so the Toast is shown on the main thread.
                        launch {
                            Toast.makeText(context, "Identify: $hash", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            viewModelScope.launch {
                // motionSeen latches per meeting. Once motion is found, later readings are ignored
                // until the current meeting's exchangeUID changes, and a null meeting also resets
                // it.
                var lastMeetingUid: String? = null
                var motionSeen = false
                combine(currentMeeting, sensorReadings) { meeting, readings -> meeting to readings }
                    .collect { (meeting, readings) ->
                        if (meeting?.exchangeUID != lastMeetingUid) {
                            lastMeetingUid = meeting?.exchangeUID
                            motionSeen = false
                        }
                        if (meeting == null || motionSeen) return@collect
                        motionSeen = readings.any { reading ->
                            motionInWindow(reading.ts, meeting.start, meeting.end)
                        }
                        if (motionSeen) {
                            Log.d("Sensors", "Motion during current meeting for $hash")
                        }
                    }
            }
        }

        updateUIState =
            setSettingsUseCase.updateFlow()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), UpdateUiState.Idle)

        testConnectionUIState =
            setSettingsUseCase.testConnectionFlow()
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), TestConnectionUiState.Idle)
    }

    /**
     * A Compose snapshot list, mirrored into _resourcesStateFlow after every change made by
     * updateResourceSelection.
     */
    private var _selectedResources = mutableStateListOf<String>()
    /**
     * Holds a copy rather than the list itself, so each change publishes a new value that
     * StateFlow can compare.
     */
    private val _resourcesStateFlow = MutableStateFlow(_selectedResources.toList())

    val selectedResources =
        _resourcesStateFlow.asStateFlow()

    /** Emits [Unit] immediately and then every [period] milliseconds. */
    fun tickFlow(period: Long): Flow<Unit> = flow {
        // Loops until the collecting coroutine is cancelled; delay is where cancellation takes
        // effect.
        while (true) {
            emit(Unit)
            delay(period)
        }
    }

    fun onCheckLicenseClick() {
        isDemoMode.value = false
        // A second click while the flag is already true doesn't re-run activation, because
        // MutableStateFlow ignores equal values.
        checkLicenseEvent.value = true
    }

    fun dismissActivation() {
        checkLicenseEvent.value = false
    }

    /**
     * Advances the value that the sync-watcher combine in init reacts to.
     */
    fun startSync() {
        syncTrigger.trigger()
    }

    fun setUserInteraction(value: Boolean) {
        // Repeating the same value emits nothing new, because MutableStateFlow drops equal values,
        // so the countdown isn't restarted.
        userInteraction.value = if (value) TimeUnit.SECONDS.toMillis(120) else 0L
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

    fun onStopMeetingClick(current: UserMeetingsResource?) {
        // The meeting is stored before eventOccurred is set, so editMeetingUiState already has it
        // when the event arrives.
        eventStopMeeting.value = current
        askPinUseCase.eventOccurred.value = true
    }

    /**
     * For Nexudus, the next 15-minute boundary counted from [startTime];
     * for other server types, the current time.
     */
    fun calculateNextMeetingStopTime(startTime: Long): Long {
        val serverType = utils.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE)
        // ServerTypes.NEXUDUS is nullable; a null value falls through to the else branch.
        return if (ServerTypes.NEXUDUS != null && serverType == ServerTypes.NEXUDUS!!.toInt()) {
            val zoneId = ZoneId.systemDefault()
            val meetingStart = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(startTime),
                zoneId,
            )

            val now = LocalDateTime.now()

            // Minutes elapsed since the meeting started
            val minutesElapsed = ChronoUnit.MINUTES.between(
                meetingStart,
                now,
            )

            // Next 15-minute boundary
            val remainingMinutes = 15L - (minutesElapsed % 15L)
            // Example: a meeting started at 10:00 and now is 10:37:20. That is 37 minutes elapsed,
            // 15 - 7 = 8, giving 10:45:20, truncated to 10:45. At exactly 10:45:00, the result is
            // 11:00, never now.
            val nextBoundary = now.plusMinutes(remainingMinutes)
                .truncatedTo(ChronoUnit.MINUTES)

            // Converted back through the same system zone used to read the start.
            nextBoundary.atZone(zoneId).toInstant().toEpochMilli()
        } else {
            Clock.System.now().toEpochMilliseconds()
        }
    }

    /**
     * Releases an unconfirmed meeting: when [cancelled], its end moves to now through the edit use
     * case and the meeting is emitted once stored (for the cancellation mail); [updatedMeetingsResource],
     * when given, is stored instead. Emits nothing otherwise.
     */
    private fun SyncManager.updateMeeting(
        meetingsResource: UserMeetingsResource,
        updatedMeetingsResource: UserMeetingsResource?,
        cancelled: Boolean,
    ): Flow<UserMeetingsResource> {
        // With no updated meeting and cancelled false, the flow is empty, so the cancellation
        // pipeline emits nothing for that meeting.
        val meeting = updatedMeetingsResource ?: if (cancelled) UserMeetingsResource(
            id = meetingsResource.id,
            start = meetingsResource.start,
            end = Clock.System.now().toEpochMilliseconds(),
            room = meetingsResource.room,
            title = meetingsResource.title,
            ownerEmail = meetingsResource.ownerEmail,
        ) else return emptyFlow()
        // Only Success states pass, each mapped to the meeting sent, so loading and error states
        // produce no output.
        return editMeetingUiStateUseCase(meeting)
            .filterIsInstance<CreateEditMeetingUiState.Success>()
            .map { meeting }
    }

    /**
     * Records that the user confirmed the start of [userMeetingsResource].
     */
    fun onMeetingStartConfirmed(userMeetingsResource: UserMeetingsResource?) {
        userHasConfirmedStart.value = userMeetingsResource
    }

    /**
     * The meeting whose start may need confirmation: the current meeting if
     * there is one, otherwise the next meeting once it is less than 10 minutes
     * away. Null for any state other than Success.
     */
    fun pendingConfirmMeeting(state: MeetingsUiState): UserMeetingsResource? {
        if (state !is MeetingsUiState.Success) return null
        state.current?.let { return it }
        val next = state.next ?: return null
        val calendar = utils.makeCalendar()
        val tenMinutesBeforeNext = utils.addMinutes(
            Date(next.start),
            -10L,
        )
        // Example: the next meeting starts at 10:00. At 09:51 the calendar is after 09:50, so it
        // is returned; at 09:49, null. The comparison is strict.
        if (calendar.after(tenMinutesBeforeNext)) return next
        return null
    }

    /**
     * True when [ts] (ISO-8601 instant) falls within `[startMs, endMs]`
     * inclusive; false when it cannot be parsed.
     */
    fun motionInWindow(ts: String, startMs: Long, endMs: Long): Boolean {
        // Any parse failure, not only a malformed timestamp, is treated as no motion.
        return try {
            val ms = Instant.parse(ts).toEpochMilli()
            ms in startMs..endMs
        } catch (e: Throwable) {
            false
        }
    }

    fun onRoomCleared() {
        val currentRoom = roomUiState.value
        // Does nothing unless a room is loaded.
        if (currentRoom is RoomUiState.Success) {
            viewModelScope.launch(Dispatchers.IO) {
                val updated =
                    updateRoomClearingStateUseCase(
                        currentRoom.room,
                        false,
                    )
                // If the use case reports no update, the clearing screen stays.
                if (updated) {
                    _isClearing.value = ClearingStatus.Idle
                }
            }
        }
    }

    fun updateApplication() {
        setSettingsUseCase.updateApplication()
    }

    fun onUpdateChecked() {
        setSettingsUseCase.onUpdateChecked()
    }

    fun onTestConnection() {
        setSettingsUseCase.onTestConnection()
    }

    fun onTestConnectionChecked() {
        setSettingsUseCase.onTestConnectionChecked()
    }

    fun onDemoClick() {
        isDemoMode.value = true
    }

    /**
     * Demo mode: no room configured, setup completed, never connected and
     * no local license.
     */
    fun checkDemoMode(): Boolean {
        val hasRoom = utils.preferences().getString("no.loopmeeting.room_id", null) != null
        val setupCompleted = utils.preferences().getBoolean("no.loopmeeting.setup_completel", false)
        val wasConnected = utils.preferences().getBoolean("no.loopmeeting.was_connected", false)
        // A local license value of 0 counts as having no license.
        val hasLicense = deviceManager.getLocalLicense() != 0
        return !hasRoom && setupCompleted && !wasConnected && !hasLicense
    }

    fun onExitToAndroid(context: Context) {
        setSettingsUseCase.exitToAndroid(context)
    }

    fun onResourceDialog(value: Boolean) {
        _showResourceDialog.value = value
    }

    fun updateResourceSelection(
        resource: String,
        isSelected: Boolean,
    ) {
        _selectedResources.let { list ->
            if (isSelected) {
                // Duplicates are not added, and removing an absent resource changes nothing.
                if (resource !in list) {
                    list.add(resource)
                }
            } else {
                list.remove(resource)
            }
        }

        // Publishes a fresh copy so collectors of selectedResources see the new contents.
        _resourcesStateFlow.value = _selectedResources.toList()
    }

    fun reportResourceProblem(
        room: RoomResource,
        roomCurrentMeeting: UserMeetingsResource?,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A missing or empty preference becomes an empty string, which skips sending.
                val reportEmail =
                    utils.preferences().getString("no.loopmeeting.report_email", null)
                        ?.takeIf { it.isNotEmpty() }.orEmpty()
                if (!TextUtils.isEmpty(reportEmail)) {
                    val currentMeeting = roomCurrentMeeting?.let { listOf(it) } ?: emptyList()
                    utils.sendEmail(
                        context,
                        reportEmail,
                        "noreply@mailer.example",
                        "sendgridEquipmentFauilure",
                        currentMeeting,
                        true,
                        room,
                        _selectedResources,
                    )
                }
            } catch (e: Exception) {
                // Failures are only printed; the caller gets no result or error back.
                e.printStackTrace()
            }
        }
    }

    /**
     * Fetched on the first startNfcReader call and reused after that.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Reads NFC-A, B, F, V and barcode tags, skips the NDEF check and turns off platform sounds.
     */
    private val flag =
        NfcAdapter.FLAG_READER_NFC_A or
            NfcAdapter.FLAG_READER_NFC_B or
            NfcAdapter.FLAG_READER_NFC_F or
            NfcAdapter.FLAG_READER_NFC_V or
            NfcAdapter.FLAG_READER_NFC_BARCODE or
            NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
            NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS

    fun startNfcReader(context: Context, onNfcRegister: (String, String) -> Unit, onNewMeeting: (String, Long, String) -> Unit) {
        // Reader mode requires an Activity
        if (context !is Activity) return

        if (nfcAdapter == null) {
            nfcAdapter = NfcAdapter.getDefaultAdapter(context)
        }
        // No extras bundle is passed. Only tags whose tech list includes NfcA are processed;
        // others are ignored.
        nfcAdapter?.enableReaderMode(context, { tag: Tag? ->
            Log.d("TEST333", "NFC Tag detected")
            if (tag != null) {
                val sb = StringBuilder()
                //Serial number in form of byte array
                val tagId = tag.id
                sb.append("Id: " + bytesToHexString(tagId) + "\n")
                val techList = tag.techList?.map { it.replace("android.nfc.tech.", "") }
                val techListString = techList?.joinToString(",") ?: ""

                if (tag.techList.contains("android.nfc.tech.NfcA")) {
                    val nfcA = NfcA.get(tag)
                    try {
                        nfcA.connect()

                        val atqa = nfcA.atqa
                        val atqaHex = bytesToHexString(atqa)
                        sb.append("ATQA: $atqaHex\n")

                        // Get SAK (Select Acknowledge)
                        val sak = nfcA.sak
                        sb.append("SAK: $sak\n")

                        // Get UID (Serial Number)
                        val uid = nfcA.tag.id
                        // The UID is handed on as uppercase hex, two characters per byte.
                        val uidHex = bytesToHexString(uid)
                        sb.append("UID: $uidHex\n")

                        nfcA.close()
                        // Runs only after connect and every read succeed. An exception is logged,
                        // and then onNfcSerial is not called.
                        onNfcSerial(uidHex, onNfcRegister, onNewMeeting)
                    } catch (e: Exception) {
                        Log.d("TEST333", "NFC Tag: Exception" + e.message)
                        e.printStackTrace()
                    }
                }
            }
        }, flag, null)
    }

    /**
     * Looks up the NFC serial [uid] and, if NFC is enabled for it, hands it to
     * [onNfcRegister] or [onNewMeeting] on the main thread.
     */
    fun onNfcSerial(uid: String, onNfcRegister: (String, String) -> Unit, onNewMeeting: (String, Long, String) -> Unit) {
        // The preference defaults to true, so NFC booking works unless it is explicitly turned
        // off.
        if (!utils.preferences().getBoolean("no.loopmeeting.can_add_new_meeting_nfc", true)) {
            // Launched on Dispatchers.Main so the Toast is shown on the main thread, whatever
            // thread calls this.
            CoroutineScope(Dispatchers.Main).launch {
                Toast
                    .makeText(context, "NFC feature is disabled", Toast.LENGTH_SHORT)
                    .show()
            }
            return
        }
        // The lookup runs in its own IO scope rather than viewModelScope, so clearing the
        // ViewModel doesn't cancel it.
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            val response = syncManager.checkNfcSerial(uid)
            // A null response ends with no Toast or callback.
            if (response == null) return@launch
            if (response.enableNfc) {
                CoroutineScope(Dispatchers.Main).launch {
                    // An unknown card goes to registration; a known one books on behalf of its owner.
                    NfcSerialRegistrar(this@MainScreenViewModel, response, onNfcRegister, uid, onNewMeeting)()
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    Toast
                        .makeText(context, "NFC feature is disabled for this room", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    fun stopNfcReader(context: Context) {
        if (context !is Activity) return
        // Does nothing if startNfcReader never fetched an adapter.
        nfcAdapter?.disableReaderMode(context)
    }

    private val HEX_ARRAY = "0123456789ABCDEF".toCharArray()

    private fun bytesToHexString(bytes: ByteArray): String {
        val hexChars = CharArray(bytes.size * 2)
        for (j in bytes.indices) {
            // Masking with 0xFF turns signed bytes into 0–255, so the indexes stay valid. Example:
            // byte -1 gives 255, written as F and F; byte 0x0A gives 0 and A.
            val v: Int = bytes[j].toInt() and 0xFF
            hexChars[j * 2] = HEX_ARRAY[v ushr 4]
            hexChars[j * 2 + 1] = HEX_ARRAY[v and 0x0F]
        }
        return String(hexChars)
    }
}

/**
 * A cold flow, so each collector gets its own ticker; the ViewModel shares it through
 * minuteTickFlow. It emits at once, then at each wall-clock minute boundary.
 */
val defaultMinuteTicker: Flow<LocalTime> = flow {
    emit(LocalTime.now())
    // Stops once the collecting coroutine is cancelled.
    while (coroutineContext.isActive) {
        val now = LocalDateTime.now()
        val next = now
            .truncatedTo(ChronoUnit.MINUTES)
            .plusMinutes(1)
        // Example: at 10:15:42.300 the next boundary is 10:16:00, a 17 700 ms delay. The 1 ms
        // floor keeps a zero gap from looping without a delay.
        val millis = ChronoUnit.MILLIS.between(now, next).coerceAtLeast(1L)
        delay(millis)
        emit(LocalTime.now())
    }
}
