/*
 * Backs the local device setup screen. It loads the chosen room and the stored settings into
 * Compose state fields, lets the screen edit them through setters, and tracks whether anything
 * differs from what is stored. On finish it hands every value to setSettingsUseCase.setSettings.
 * Collectors started in init copy the settingsUseCase flows and the roomUiState room into the
 * editable fields. Each setter writes one field and then calls changes(), which bumps a timestamp
 * flow; hasSomethingToSave combines that timestamp with the sync status and compares every field
 * again with its stored counterpart. Images picked by the user are copied into app storage on an
 * IO coroutine and then referenced through a FileProvider URI.
 */
package com.zalvomex.feature.local_setup.device_setup

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.FileProvider
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.IConfigurationManager
import com.zalvomex.Language
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.designsystem.getUTCTime
import com.zalvomex.core.domain.AllRoomsUiState
import com.zalvomex.core.domain.GetAllRoomsUseCase
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.UpdateUiState
import com.zalvomex.core.model.data.RoomResource
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import dagger.hilt.android.lifecycle.HiltViewModel
import com.zalvomex.core.data.repository.RoomResourceQuery
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/**
 * Hilt builds this view model. The two factory parameters and allRoomsUseCase are used only while
 * the properties below are built, so they are not kept as properties.
 */
@HiltViewModel
class LocalSetupDeviceSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val roomUiStateUseCase: GetRoomUiStateUseCase,
    settingsUseCaseFactory: SettingsUseCaseFactory,
    setSettingsUseCaseFactory: SetSettingsUseCaseFactory,
    allRoomsUseCase: GetAllRoomsUseCase,
    val deviceManager: IConfigurationManager,
    val utils: IUtils,
) : ViewModel() {

    /**
     * Both use cases are created with viewModelScope, so any coroutines they launch in that scope
     * are cancelled when the view model is cleared.
     */
    val settingsUseCase = settingsUseCaseFactory.createLocal(viewModelScope)
    val setSettingsUseCase = setSettingsUseCaseFactory.create(viewModelScope)

    /**
     * The sync status is shared as a StateFlow. WhileSubscribed(5000) keeps the upstream running
     * for 5 seconds after the last collector leaves, and Status.Idle is what readers see before
     * the first emission. Its emissions also drive roomUiState and hasSomethingToSave.
     */
    val isSyncing: StateFlow<Status> = settingsUseCase.syncManager.isSyncing().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Status.Idle
    )

    /**
     * Each new sync status cancels the running room query and starts another one. The stored room
     * email is read from preferences again each time, so an email written elsewhere takes effect
     * on the next status change.
     */
    val roomUiState: StateFlow<RoomUiState> = isSyncing.flatMapLatest {
        roomUiStateUseCase(RoomResourceQuery(filterRoomEmail = utils.preferences().getString("no.loopmeeting.room_email", "null") ?: "null"))
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = RoomUiState.Loading
    )

    /**
     * Holds the room list for the picker and starts as Loading. This property shadows the
     * constructor parameter of the same name, which is the use case invoked here.
     */
    val allRoomsUseCase = allRoomsUseCase().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AllRoomsUiState.Loading
    )

    /**
     * Edit marker holding a time in milliseconds. StateFlow drops a value equal to the current
     * one, so it is the changing timestamp that makes each changes() call run the
     * hasSomethingToSave comparison again.
     */
    private val changes = MutableStateFlow(Date().time)

    /**
     * Recomputed on every emission of changes or isSyncing. The lambda reads fields declared
     * further down. That works only because stateIn with WhileSubscribed runs it once a collector
     * subscribes, after construction has finished.
     */
    val hasSomethingToSave = combine(changes, isSyncing, { _,_ ->
        val roomFromPrefs = utils.preferences().getString("no.loopmeeting.room_email", "")
        // The stored room email is compared with this room's exchangeEmail, so choosing a room
        // other than the stored one counts as a change.
        val room =  roomOnServer.value
        Log.d("TEST333", "roomName: $roomFromPrefs ${room?.exchangeEmail ?: ""}")
        Log.d("TEST333", "roomName: ${roomName.value} ${room?.name ?: ""}")
        Log.d("TEST333", "roomSize: ${roomSize.value} ${room?.size}")
        Log.d("TEST333", "projector: ${projector.value} ${room?.projector}")
        Log.d("TEST333", "screen: ${screen.value} ${room?.screen}")
        Log.d("TEST333", "videoconf: ${videoconf.value} ${room?.videoconf}")
        Log.d("TEST333", "phone: ${phone.value} ${room?.phone}")
        Log.d("TEST333", "whiteboard: ${whiteboard.value} ${room?.whiteboard}")
        Log.d("TEST333", "reportEmail: ${reportEmail.value} ${settingsUseCase.reportEmail.value}")
        Log.d("TEST333", "logoUrl: ${logoUrl.value} ${settingsUseCase.logoUrl.value}")
        Log.d("TEST333", "clearing: ${clearing.value} ${settingsUseCase.clearing.value}")
        Log.d("TEST333", "clearingEmail: ${clearingEmail.value} ${settingsUseCase.clearingEmail.value}")
        Log.d("TEST333", "backgroundUrl: ${backgroundUrl.value} ${settingsUseCase.backgroundUrl.value}")
        Log.d("TEST333", "signageUrl: ${signageUrl.value} ${settingsUseCase.lsUrl.value}")
        Log.d("TEST333", "themeUrlType: ${themeUrlType.value} ${settingsUseCase.themeUrlType.value}")
        Log.d("TEST333", "themeAlpha: ${themeAlpha.value} ${settingsUseCase.themeAlpha.value}")
        Log.d("TEST333", "statusHeader: ${statusHeader.value} ${settingsUseCase.statusHeader.value}")
        Log.d("TEST333", "morningReminder: ${morningReminder.value} ${settingsUseCase.morningReminder.value}")
        Log.d("TEST333", "showMeetingSubject: ${showMeetingSubject.value} ${settingsUseCase.showMeetingSubject.value}")
        Log.d("TEST333", "showMeetingNameWithSubject: ${showMeetingNameWithSubject.value} ${settingsUseCase.showMeetingNameWithSubject.value}")
        Log.d("TEST333", "workingHoursStart: ${workingHoursStart.value} ${getUTCTime(settingsUseCase.workingHoursStart.value)}")
        Log.d("TEST333", "workingHoursEnd: ${workingHoursEnd.value} ${getUTCTime(settingsUseCase.workingHoursEnd.value)}")
        Log.d("TEST333", "showScheduleMain: ${showScheduleMain.value} ${settingsUseCase.showScheduleMain.value}")
        Log.d("TEST333", "optionalAddNewMeetingNextDay: ${optionalAddNewMeetingNextDay.value} ${settingsUseCase.optionalAddNewMeetingNextDay.value}")
        Log.d("TEST333", "optionalTeamsMeeting: ${optionalTeamsMeeting.value} ${settingsUseCase.optionalTeamsMeeting.value}")
        Log.d("TEST333", "rebootTime: ${rebootTime.value} ${if (settingsUseCase.rebootTime.value > 0) getUTCTime(settingsUseCase.rebootTime.value) else "1:00"}")
        Log.d("TEST333", "rebootTimeEnabled: ${rebootTimeEnabled.value} ${settingsUseCase.rebootTime.value > 0}")
        Log.d("TEST333", "showRemainingTimeWheel: ${showRemainingTimeWheel.value} ${settingsUseCase.showRemainingTimeWheel.value}")
        Log.d("TEST333", "confirmTimeout: ${confirmTimeout.value} ${settingsUseCase.confirmTimeout.value}")
        Log.d("TEST333", "pinCodeForMeeting: ${pinCodeForMeeting.value} ${settingsUseCase.pinCodeForMeeting.value}")
        Log.d("TEST333", "pin: ${if (pin.value == settingsUseCase.pin.value) "unchanged" else "changed"}")
        Log.d("TEST333", "languageCode: ${languageCode.value} ${settingsUseCase.language.value ?: "en"}")
        // Something to save only when a room is selected and any field differs from the stored one
        val unchanged = roomFromPrefs == (room?.exchangeEmail ?: "")
                && roomName.value == (room?.name ?: "")
                && room != null
                && roomSize.value == room.size
                && projector.value == room.projector
                && screen.value == room.screen
                && videoconf.value == room.videoconf
                && phone.value == room.phone
                && whiteboard.value == room.whiteboard
                && reportEmail.value == settingsUseCase.reportEmail.value
                && logoUrl.value == settingsUseCase.logoUrl.value
                && clearing.value == settingsUseCase.clearing.value
                && clearingEmail.value == settingsUseCase.clearingEmail.value
                && backgroundUrl.value == settingsUseCase.backgroundUrl.value
                && signageUrl.value == settingsUseCase.lsUrl.value
                && themeUrlType.value == settingsUseCase.themeUrlType.value
                && themeAlpha.value == settingsUseCase.themeAlpha.value
                && statusHeader.value == settingsUseCase.statusHeader.value
                && morningReminder.value == settingsUseCase.morningReminder.value
                && showMeetingSubject.value == settingsUseCase.showMeetingSubject.value
                && showMeetingNameWithSubject.value == settingsUseCase.showMeetingNameWithSubject.value
                && workingHoursStart.value == getUTCTime(settingsUseCase.workingHoursStart.value)
                && workingHoursEnd.value == getUTCTime(settingsUseCase.workingHoursEnd.value)
                && showScheduleMain.value == settingsUseCase.showScheduleMain.value
                && optionalAddNewMeetingNextDay.value == settingsUseCase.optionalAddNewMeetingNextDay.value
                && optionalTeamsMeeting.value == settingsUseCase.optionalTeamsMeeting.value
                && rebootTime.value == (if (settingsUseCase.rebootTime.value > 0) getUTCTime(settingsUseCase.rebootTime.value) else "1:00")
                && rebootTimeEnabled.value == (settingsUseCase.rebootTime.value > 0)
                && showRemainingTimeWheel.value == settingsUseCase.showRemainingTimeWheel.value
                && confirmTimeout.value == TimeUnit.MILLISECONDS.toSeconds(settingsUseCase.confirmTimeout.value)
                && pinCodeForMeeting.value == settingsUseCase.pinCodeForMeeting.value
                && pin.value == settingsUseCase.pin.value
                && languageCode.value == (settingsUseCase.language.value ?: "en")
        // Example: a room is selected and every field matches except confirmTimeout. That field
        // holds 600, while the stored 300000 ms converts to 300 s. Then unchanged is false and
        // this returns true. With no room selected it returns false, whatever else differs.
        return@combine !unchanged && room != null
    }).stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )
    /**
     * Editable copies of the room fields. The defaults hold until the first RoomUiState.Success or
     * setRoomOnServer call.
     */
    val roomName = mutableStateOf("")
    val roomSize = mutableStateOf(1)
    val projector = mutableStateOf(false)
    val screen = mutableStateOf(false)
    val videoconf = mutableStateOf(false)
    val phone = mutableStateOf(false)
    val whiteboard = mutableStateOf(false)
    /**
     * The nullable settings stay null until the matching settingsUseCase flow emits.
     */
    val reportEmail = mutableStateOf<String?>(null)
    val logoUrl = mutableStateOf<String?>(null)
    /**
     * The language choices come from deviceManager. languageCode holds the code that gets saved.
     * language holds the display name found by matching that code, or an empty string when no
     * entry matches.
     */
    val languages: ArrayList<Language> = deviceManager.languages
    val languageCode = mutableStateOf("en")
    val language = mutableStateOf("")
    val clearing = mutableStateOf(false)
    val clearingEmail = mutableStateOf<String?>(null)
    val backgroundUrl = mutableStateOf("")
    val signageUrl = mutableStateOf("")
    /**
     * Set from the themeTypes spinner, so a chosen value is 0, 1 or 2.
     */
    val themeUrlType = mutableStateOf(0L)
    val themeAlpha = mutableStateOf(0.0f)
    val statusHeader = mutableStateOf(false)
    val morningReminder = mutableStateOf(false)
    val showMeetingSubject = mutableStateOf(false)
    val showMeetingNameWithSubject = mutableStateOf(false)
    /**
     * Working hours and the reboot time are kept as text produced by getUTCTime, and onFinishClick
     * passes them on as text.
     */
    val workingHoursStart = mutableStateOf("")
    val workingHoursEnd = mutableStateOf("")
    val showScheduleMain = mutableStateOf(false)
    val optionalAddNewMeetingNextDay = mutableStateOf(false)
    val optionalTeamsMeeting = mutableStateOf(false)
    /**
     * Filled by the rebootTime collector, which uses "1:00" when the stored value is zero or less.
     * It stays empty before that collector runs.
     */
    val rebootTime = mutableStateOf("")
    val rebootTimeEnabled = mutableStateOf(false)// > 0
    val showRemainingTimeWheel = mutableStateOf(false)
    /**
     * Held in seconds, to match the entries of confirmTimeouts.
     */
    val confirmTimeout = mutableStateOf(0L)
    val pinCodeForMeeting = mutableStateOf(false)
    /**
     * The pin is only checked for equality in hasSomethingToSave.
     */
    val pin = mutableStateOf<String?>(null)
    /**
     * The room being set up; onFinishClick saves nothing while this is null.
     */
    val roomOnServer = mutableStateOf<RoomResource?>(null)

    /**
     * Open flags for the dropdowns and the room filter text. They are backed by Compose state, so
     * a screen that reads them through the getters recomposes when they change. They never call
     * changes(), so they have no effect on hasSomethingToSave.
     */
    private val roomsSpinnerExpandedState = mutableStateOf(false)
    private val languageSpinnerExpandedState = mutableStateOf(false)
    private val filterTextState = mutableStateOf("")

    /**
     * Theme type choices offered by the spinner; themeUrlType takes one of these values.
     */
    val themeTypes = listOf(
        0L,
        1L,
        2L
    )

    private val themeTypesSpinnerExpandedState = mutableStateOf(false)

    /**
     * Confirm timeout choices in seconds: 0, 300, 600, 900, 1200, 1800 and 2700. For example, a
     * stored 900000 ms converts to 900 and selects the 15 minute entry.
     */
    val confirmTimeouts = listOf(
        0.toLong(),
        TimeUnit.MINUTES.toSeconds(5),
        TimeUnit.MINUTES.toSeconds(10),
        TimeUnit.MINUTES.toSeconds(15),
        TimeUnit.MINUTES.toSeconds(20),
        TimeUnit.MINUTES.toSeconds(30),
        TimeUnit.MINUTES.toSeconds(45)
    )

    private val confirmTimeoutSpinnerExpandedState = mutableStateOf(false)

    /**
     * The beta update flag from the writing use case; it reads false until the use case emits.
     */
    val betaUpdate = setSettingsUseCase.betaUpdate.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = false
    )

    /**
     * Each launchIn starts its own collector in viewModelScope that copies stored values into the
     * editable fields. Only the room branch calls changes(). A setting that arrives alone updates
     * its field but is not compared until the next changes() or sync status emission.
     */
    init {
        roomUiState.onEach {
            when (it) {
                is RoomUiState.Success -> {
                    roomName.value = it.room.name ?: ""
                    roomOnServer.value = it.room
                    roomSize.value = it.room.size
                    projector.value = it.room.projector
                    screen.value = it.room.screen
                    videoconf.value = it.room.videoconf
                    phone.value = it.room.phone
                    whiteboard.value = it.room.whiteboard
                    changes()
                }
                is RoomUiState.Error,
                RoomUiState.Loading -> {}
            }
        }.launchIn(viewModelScope)

        settingsUseCase.reportEmail.onEach {
            reportEmail.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.logoUrl.onEach {
            logoUrl.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.clearing.onEach {
            clearing.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.clearingEmail.onEach {
            clearingEmail.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.backgroundUrl.onEach {
            backgroundUrl.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.lsUrl.onEach {
            signageUrl.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.themeUrlType.onEach {
            themeUrlType.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.themeAlpha.onEach {
            themeAlpha.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.statusHeader.onEach {
            statusHeader.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.morningReminder.onEach {
            morningReminder.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.showMeetingSubject.onEach {
            showMeetingSubject.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.showMeetingNameWithSubject.onEach {
            showMeetingNameWithSubject.value = it
        }.launchIn(viewModelScope)

        // Stored working hours are converted with getUTCTime so they compare directly with the
        // text the time fields hold.
        settingsUseCase.workingHoursStart.onEach {
            workingHoursStart.value = getUTCTime(it)
        }.launchIn(viewModelScope)
        settingsUseCase.workingHoursEnd.onEach {
            workingHoursEnd.value = getUTCTime(it)
        }.launchIn(viewModelScope)

        settingsUseCase.showScheduleMain.onEach {
            showScheduleMain.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.optionalAddNewMeetingNextDay.onEach {
            optionalAddNewMeetingNextDay.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.optionalTeamsMeeting.onEach {
            optionalTeamsMeeting.value = it
        }.launchIn(viewModelScope)

        // A stored value of zero or less means no reboot time: the text falls back to "1:00" and
        // the flag turns off. hasSomethingToSave applies the same rule, so these defaults do not
        // count as a change.
        settingsUseCase.rebootTime.onEach {
            rebootTime.value = if (it > 0L) getUTCTime(it) else "1:00"
            rebootTimeEnabled.value = it > 0L
        }.launchIn(viewModelScope)

        settingsUseCase.showRemainingTimeWheel.onEach {
            showRemainingTimeWheel.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.confirmTimeout.onEach {
            // The setting reads in milliseconds; the choices and the stored value are seconds
            confirmTimeout.value = TimeUnit.MILLISECONDS.toSeconds(it)
        }.launchIn(viewModelScope)

        settingsUseCase.pinCodeForMeeting.onEach {
            pinCodeForMeeting.value = it
        }.launchIn(viewModelScope)

        settingsUseCase.pin.onEach {
            pin.value = it
        }.launchIn(viewModelScope)

        // A null language maps to "en". The display name is looked up from the new code, so both
        // fields change together.
        settingsUseCase.language.onEach {
            languageCode.value = it ?: "en"
            language.value = languages.firstOrNull{ lang -> lang.code == languageCode.value }?.name ?: ""
        }.launchIn(viewModelScope)
    }

    /**
     * Copies the picked image off the main thread and stores the resulting FileProvider URI as the
     * background URL. If the copy throws, the exception leaves the coroutine and no URL is set.
     */
    fun setBackgroundUrlFromPicker(context: Context, contentUri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val uri= uri(context, contentUri)
            setBackgroundUrl(uri.toString())
        }
    }

    /**
     * Same flow as setBackgroundUrlFromPicker, but the URI is stored as the logo URL.
     */
    fun setLogoUrlFromPicker(context: Context, contentUri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            val uri= uri(context, contentUri)
            setLogoUrl(uri.toString())
        }
    }

    /**
     * Copies the content behind contentUri into an Images folder in the app's external files
     * directory. The file is named after the current time in milliseconds with a .jpg suffix.
     * Returns a content URI for the copy.
     */
    private fun uri(context: Context, contentUri: Uri): Uri {
        val contentResolver = context.contentResolver
        val imagePath = File(context.getExternalFilesDir(null), "Images")
        // mkdir returns false when the folder already exists; that result is ignored and the
        // existing folder is reused.
        imagePath.mkdir()
        val file = File(imagePath, "${System.currentTimeMillis()}.jpg")
        val inputStream = contentResolver.openInputStream(contentUri)
        try {
            // use closes both streams even when copying fails partway.
            inputStream.use { input ->
                FileOutputStream(file).use { outputStream ->
                    input?.copyTo(outputStream)
                }
            }
        } catch (e: Exception) {
            // A partly written file is removed before the exception is rethrown to the launching
            // coroutine.
            file.delete()
            throw e
        }

        // The authority is the package name plus ".provider". It has to match a FileProvider
        // registered for the app, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context,
            context.packageName + ".provider", file)
        return uri
    }

    /**
     * Update progress for the screen, starting at UpdateUiState.Idle.
     */
    val updateUIState = setSettingsUseCase.updateFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = UpdateUiState.Idle
    )

    /**
     * Writes the flag to preferences with apply, which updates memory at once and writes to disk
     * in the background, then asks the sync manager for a sync. It neither touches the editable
     * fields nor calls changes().
     */
    fun onNewMeetingSwitchChange(it: Boolean) {
        val sharedPreferences = utils.preferences()
        val editor = sharedPreferences.edit()
        editor.putBoolean("no.loopmeeting.can_add_new_meeting", it)
        editor.apply()
        settingsUseCase.syncManager.requestSync(null)
    }

    /**
     * The setters below follow this pattern: write the field, then call changes() so
     * hasSomethingToSave is recomputed.
     */
    fun updateRoomName(newName: String) {
        this.roomName.value= newName.toString()
        changes()
    }

    private fun setRoomsSpinnerExpanded(it: Boolean) {
        roomsSpinnerExpandedState.value= it
    }

    fun getRoomsSpinnerExpanded(): Boolean {
        return roomsSpinnerExpandedState.value
    }

    /**
     * The screen opens and closes the room dropdown through this method and reads the state back
     * with getRoomsSpinnerExpanded.
     */
    fun expandRoomsSpinner(it: Boolean) {
        setRoomsSpinnerExpanded(it)
    }

    /**
     * Handles a room chosen from the list. It replaces the target room and overwrites every room
     * field with that room's values, as a RoomUiState.Success does in init.
     */
    fun setRoomOnServer(it: RoomResource) {
        roomOnServer.value= it
        roomName.value= it.name ?: ""
        roomSize.value= it.size
        projector.value= it.projector
        screen.value= it.screen
        videoconf.value= it.videoconf
        phone.value= it.phone
        whiteboard.value= it.whiteboard
        changes()
    }

    fun setReportEmail(it: String) {
        reportEmail.value= it
        changes()
    }

    fun setLogoUrl(it: String) {
        logoUrl.value= it
        changes()
    }

    fun setClearing(it: Boolean) {
        clearing.value= it
        changes()
    }

    fun setClearingEmail(it: String) {
        clearingEmail.value= it
        changes()
    }

    fun setBackgroundUrl(it: String) {
        backgroundUrl.value= it
        changes()
    }

    fun setSignageUrl(it: String) {
        signageUrl.value= it
        changes()
    }

    fun setThemeUrlType(it: Long) {
        themeUrlType.value= it
        changes()
    }

    fun setThemeAlpha(it: Float) {
        themeAlpha.value = it
        changes()
    }

    fun setStatusHeader(it: Boolean) {
        statusHeader.value= it
        changes()
    }

    fun setMorningReminder(it: Boolean) {
        morningReminder.value= it
        changes()
    }

    fun setShowMeetingSubject(it: Boolean) {
        showMeetingSubject.value= it
        changes()
    }

    fun setShowMeetingNameWithSubject(it: Boolean) {
        showMeetingNameWithSubject.value= it
        changes()
    }

    /**
     * Stores any string as given; a caller that wants checked input can use isValidTime first.
     */
    fun setWorkingHoursStart(it: String) {
        workingHoursStart.value= it
        changes()
    }

    fun setWorkingHoursEnd(it: String) {
        workingHoursEnd.value= it
        changes()
    }

    fun setShowScheduleMain(it: Boolean) {
        showScheduleMain.value= it
        changes()
    }

    fun setOptionalAddNewMeetingNextDay(it: Boolean) {
        optionalAddNewMeetingNextDay.value= it
        changes()
    }

    fun setOptionalTeamsMeeting(it: Boolean) {
        optionalTeamsMeeting.value= it
        changes()
    }

    fun setRebootTime(it: String) {
        rebootTime.value= it
        changes()
    }

    fun setShowRemainingTimeWheel(it: Boolean) {
        showRemainingTimeWheel.value= it
        changes()
    }

    /**
     * Expects seconds, one of the values in confirmTimeouts.
     */
    fun setConfirmTimeout(it: Long) {
        confirmTimeout.value= it
        changes()
    }

    fun setPinCodeForMeeting(it: Boolean) {
        pinCodeForMeeting.value= it
        changes()
    }

    fun setPin(it: String) {
        pin.value = it
        changes()
    }

    /**
     * Called by every field setter. It is public, so the screen can also force a fresh comparison.
     */
    fun changes() {
        changes.value = Date().time
    }

    private fun setLanguageSpinnerExpanded(it: Boolean) {
        languageSpinnerExpandedState.value= it
    }

    fun getLanguageSpinnerExpanded(): Boolean {
        return languageSpinnerExpandedState.value
    }

    fun expandLanguageSpinner(b: Boolean) {
        setLanguageSpinnerExpanded(b)
    }

    /**
     * Sets the code and the display name together. A code not found in languages leaves the name
     * empty but is still saved.
     */
    fun setLanguageCode(it: String) {
        languageCode.value = it
        language.value = languages.firstOrNull{ lang -> lang.code == it }?.name ?: ""
        changes()
    }

    /**
     * The filter text is only held here; nothing in this class applies it to the room list.
     */
    fun getFilterText(): String {
        return filterTextState.value
    }

    fun setFilterText(value: String) {
        filterTextState.value= value
    }

    /**
     * Saves nothing until a room is chosen. Values are passed by position, so their order must
     * match the setSettings parameter list. Times go as text, confirmTimeout in seconds, and
     * languageCode rather than the display name.
     */
    fun onFinishClick() {
        val room = roomOnServer.value ?: return
        setSettingsUseCase.setSettings(room,
            roomName.value,
            roomSize.value,
            projector.value,
            screen.value,
            videoconf.value,
            phone.value,
            whiteboard.value,
            reportEmail.value,
            logoUrl.value,
            clearing.value,
            clearingEmail.value,
            backgroundUrl.value,
            signageUrl.value,
            themeUrlType.value,
            themeAlpha.value,
            statusHeader.value,
            morningReminder.value,
            showMeetingSubject.value,
            showMeetingNameWithSubject.value,
            workingHoursStart.value,
            workingHoursEnd.value,
            showScheduleMain.value,
            optionalAddNewMeetingNextDay.value,
            optionalTeamsMeeting.value,
            rebootTime.value,
            rebootTimeEnabled.value,
            showRemainingTimeWheel.value,
            confirmTimeout.value,
            pinCodeForMeeting.value,
            pin.value,
            languageCode.value,
            settingsUseCase.syncManager)
    }

    fun setRoomFilter(it: String) {
        setFilterText(it)
    }

    /**
     * Changes the room size by one and marks a change; incRoomSize does the same upward.
     */
    fun decRoomSize() {
        roomSize.value -=1
        changes()
    }

    fun incRoomSize() {
        roomSize.value+=1
        changes()
    }

    fun setProjector(it: Boolean) {
        projector.value= it
        changes()
    }

    fun setScreen(it: Boolean) {
        screen.value= it
        changes()
    }

    fun setWhiteboard(it: Boolean) {
        whiteboard.value= it
        changes()
    }

    fun setPhone(it: Boolean) {
        phone.value= it
        changes()
    }

    fun setVideoconf(it: Boolean) {
        videoconf.value= it
        changes()
    }

    private fun setThemeTypesSpinnerExpanded(it: Boolean) {
        themeTypesSpinnerExpandedState.value= it
    }

    fun getThemeTypesSpinnerExpanded(): Boolean {
        return themeTypesSpinnerExpandedState.value
    }

    fun expandThemeTypesSpinner(b: Boolean) {
        setThemeTypesSpinnerExpanded(b)
    }

    private fun setConfirmTimeoutSpinnerExpanded(it: Boolean) {
        confirmTimeoutSpinnerExpandedState.value= it
    }

    fun getConfirmTimeoutSpinnerExpanded(): Boolean {
        return confirmTimeoutSpinnerExpandedState.value
    }

    fun expandConfirmTimeoutSpinner(b: Boolean) {
        setConfirmTimeoutSpinnerExpanded(b)
    }

    /**
     * Accepts H:MM or HH:MM, with hours 0 to 23 and minutes 00 to 59. For example, "1:00" and
     * "23:59" pass and "24:00" fails. "07:05" also fails, because a two-digit hour must start with
     * 1 or 2.
     */
    fun isValidTime(time: String): Boolean {
        val isValid = Regex("^([0-9]|1[0-9]|2[0-3]):([0-5][0-9])$").matches(time)
        Log.d("TEST333", "to validate: $time - result: $isValid")
        return isValid
    }

    /**
     * Only toggles the flag. rebootTime keeps its text, so turning the flag back on restores the
     * previous time.
     */
    fun enableRebootTime(it: Boolean) {
        rebootTimeEnabled.value = it
        changes()
    }

    /**
     * These remaining actions go straight to setSettingsUseCase. They neither touch the editable
     * fields nor call changes().
     */
    fun resetAllSettings() {
        setSettingsUseCase.resetAllSettings()
    }

    fun updateApplication() {
        setSettingsUseCase.updateApplication()
    }

    fun onUpdateChecked() {
        setSettingsUseCase.onUpdateChecked()
    }

    fun exitToAndroid(context: Context) {
        setSettingsUseCase.exitToAndroid(context)
    }

    fun changeTimeZone(context: Context, timeZone: String) {
        setSettingsUseCase.changeTimeZone(context, timeZone)
    }

    fun setBetaUpdate(b: Boolean) {
        setSettingsUseCase.setBetaUpdate(b)
    }
}
