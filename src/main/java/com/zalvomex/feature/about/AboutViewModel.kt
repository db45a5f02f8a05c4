package com.zalvomex.feature.about

import android.content.Context
import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.data.repository.VisitEmployeeRepository
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.CentralConfigUiState
import com.zalvomex.core.domain.PrintState
import com.zalvomex.core.domain.PrintUseCase
import com.zalvomex.core.domain.ReloadCentralConfigUseCase
import com.zalvomex.core.domain.RestartSocketConnectionUseCase
import com.zalvomex.core.domain.RestartSocketStatus
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.model.data.VisitResource
import com.zalvomex.params.BuildConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * About screen ViewModel.
 */
@HiltViewModel
class AboutViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val utils: IUtils,
    reloadCentralConfigUseCase: ReloadCentralConfigUseCase,
    settingsUseCaseFactory: SettingsUseCaseFactory,
    @ApplicationContext private val context: Context,
    private val syncManager: SyncManager,
    private val visitEmployeeRepository: VisitEmployeeRepository,
    private val restartSocketConnectionUseCase: RestartSocketConnectionUseCase
) : ViewModel() {
    // Settings use case for managing module configurations
    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.create(viewModelScope)

    // Multi-room state management
    // Sets how many room cards to display, persisted in preferences
    private val _multiRoomSize = MutableStateFlow(
        utils.preferences().getInt("no.loopmeeting.multi_room_size", 3)
    )
    /**
     * The preference is read only once, when the ViewModel is created; later changes come through
     * setMultiRoomState.
     */
    val multiRoomState = _multiRoomSize.asStateFlow()

    // Multi-room logo display toggle state, persisted in preferences
    private val _multiRoomLogo = MutableStateFlow(
        utils.preferences().getBoolean(
            "no.loopmeeting.multi_room_show_logo",
            true
        )
    )
    /**
     * The preference is read only once, at creation; later changes come through
     * setMultiRoomLogoState.
     */
    val multiRoomLogoState = _multiRoomLogo.asStateFlow()

    // Reload config event trigger
    private val reloadConfigEventOccurred = MutableStateFlow(false)

    // Socket restart state management
    // Tracks the status of the socket restart operation
    private val _reloadSocketState = MutableStateFlow<RestartSocketStatus>(RestartSocketStatus.Idle)
    val reloadSocketState = _reloadSocketState.asStateFlow()

    // UI state wrapper that provides loading/success/error states for UI components
    @OptIn(ExperimentalCoroutinesApi::class)
    val reloadCentralConfigUIState: StateFlow<CentralConfigUiState> =
        reloadConfigEventOccurred.flatMapLatest { reloadConfig ->
            if (reloadConfig) {
                // When reload is triggered, execute the use case and stream its state changes
                reloadCentralConfigUseCase()
            } else {
                // When reload is not active, emit Idle state to avoid unnecessary computation
                flowOf(CentralConfigUiState.Idle)
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), CentralConfigUiState.Idle)


    // Test print state management
    private val testPrintEventOccurred = MutableStateFlow(false)
    private val testPrintUseCase = MutableStateFlow<PrintUseCase?>(null)

    // UI state wrapper that provides loading/success/error states for test print UI components
    @OptIn(ExperimentalCoroutinesApi::class)
    val testPrintUIState: StateFlow<PrintState> =
        testPrintEventOccurred.flatMapLatest { testPrint ->
            if (testPrint) {
                // A resubscription while the flag is still true reuses the running job.
                testPrintUseCase.value?.let { return@flatMapLatest it.printState }
                Log.d("PrinterTest", "Test print triggered, checking build variant")
                // Only the build with this application id prints; every other build gets an Error
                // state and no print job.
                if (BuildConfig.APPLICATION_ID == "no.loopvisit") {
                    // Create a test VisitResource with sample data
                    Log.d("PrinterTest", "LoopVisit build detected, creating test print")
                    val testVisitResource = VisitResource(
                        employeeId = 12345,
                        visitorId = 67890,
                        guestPhone = "+4712345678",
                        guestName = "Test Visitor",
                        guestCompany = "Test Company",
                        visitTenant = "LoopVisit Test Tenant",
                        visitPerson = "Test Employee",
                        shouldSaveData = false,
                        isCurrentVisit = true,
                        tenantCountryCode = "NO",
                        tenantEnablePrintParkingBadgeOption = true,
                        shouldPrintParkingPermit = true,
                        tenantParkingLabelInfo = "Test Parking Permit"
                    )
                    
                    Log.d("PrinterTest", "Creating test PrintUseCase")
                    // Create a test PrintUseCase
                    val useCase = PrintUseCase(
                        visitInfo = testVisitResource,
                        applicationScope = viewModelScope,
                        isPrinterEnabled = true,
                        parkingPermitLabel = "Test Parking Permit",
                        utils = utils,
                        context = context,
                        syncManager = syncManager,
                        visitEmployeeRepository = visitEmployeeRepository
                    )
                    
                    // The use case that printed last is kept here until the dialog is dismissed.
                    testPrintUseCase.value = useCase
                    Log.d("PrinterTest", "Calling printLabel() on test PrintUseCase")
                    // This runs once per false-to-true change; a restart after the 5 s timeout
                    // with the flag still true reuses the kept use case.
                    useCase.printLabel()
                    useCase.printState
                } else {
                    Log.w("PrinterTest", "Test print not available for build variant: ${BuildConfig.APPLICATION_ID}")
                    flowOf(PrintState.Error("Test print not available for this build flavor"))
                }
            } else {
                flowOf(PrintState.Idle)
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), PrintState.Idle)

    /**
     * Get the IUtils instance.
     */
    fun getUtils(): IUtils = utils

    /**
     * Get the SyncManager instance for sync operations.
     */
    fun getSyncManager(): SyncManager = syncManager

    /**
     * Format byte count into human-readable size (KB, MB, GB, etc.).
     * Uses base-1024 units with 1 decimal precision.
     */
    fun byteCountToDisplaySize(sizeBytes: Long): String =
        if (sizeBytes <= 0) {
            "0 B"
        } else {
            // Long.MAX_VALUE is about 8 EB, so digitGroup never exceeds 6 and the index always
            // stays inside this array.
            val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")
            // Whole 1024-based digit groups in the size, e.g. 1536 B gives log10(1536)/log10(1024)
            // ≈ 1.06, truncated to 1, printed as 1536/1024 = "1.5 KB".
            val digitGroup = (log10(sizeBytes.toDouble()) / log10(1024.0)).toInt()
            String.format(
                "%.1f %s",
                sizeBytes / 1024.0.pow(digitGroup.toDouble()),
                units[digitGroup]
            )
        }

    /**
     * Multi-room settings management.
     * Sets how many room cards to display and whether to show the logo.
     */

    // Update number of room cards to display and persist to shared preferences
    fun setMultiRoomState(value: Int) {
        // The value is stored as given, with no range check.
        _multiRoomSize.value = value
        // The flow is updated first so the UI reacts at once; apply() writes to disk
        // asynchronously. The key must match the one read at construction.
        utils.preferences().edit().putInt("no.loopmeeting.multi_room_size", value).apply()
    }

    // Update logo display setting and persist preference
    fun setMultiRoomLogoState(value: Boolean) {
        _multiRoomLogo.value = value
        utils.preferences().edit().putBoolean("no.loopmeeting.multi_room_show_logo", value).apply()
    }

    /**
     * Central configuration management.
     * Handles triggering config reload and managing UI state.
     */

    /**
     * Action for when user taps "Reload Central Config" button
     * Sets reloadConfigEventOccurred to true, which triggers the reloadCentralConfigUIState StateFlow
     */
    fun reloadCentralConfig() {
        // StateFlow ignores an equal value, so calling this while already true starts no new
        // reload; onDismissReloadCentralConfig must reset it first.
        reloadConfigEventOccurred.value = true
    }

    /**
     * Called when user dismisses the success/error dialog
     * Resets reloadConfigEventOccurred to false, which causes reloadCentralConfigUIState
     * to emit Idle state
     */
    fun onDismissReloadCentralConfig() {
        // flatMapLatest cancels collection of a still-running reload flow and switches to Idle.
        reloadConfigEventOccurred.value = false
    }

    /**
     * Trigger socket connection restart and publish its status to reloadSocketState.
     */
    fun reloadSocketSettings() {
        // Guard: prevent socket restart if already in progress
        if (_reloadSocketState.value is RestartSocketStatus.Loading) {
            // Only Loading blocks a restart; Idle or a finished status lets a new collection
            // start.
            return
        }
        
        // The collection is tied to viewModelScope and is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            restartSocketConnectionUseCase().collect { status ->
                _reloadSocketState.value = status
            }
        }
    }

    /**
     * Reset state after user acknowledges success or error dialog.
     */
    fun onDismissReloadSocket() {
        // Any status, including Loading, is overwritten here, which reopens the guard in
        // reloadSocketSettings.
        _reloadSocketState.value = RestartSocketStatus.Idle
    }

    /**
     * Trigger test print operation
     * Creates a test print job with sample visit data and sends it via the normal print pipeline
     */
    fun testPrint() {
        Log.d("PrinterTest", "AboutViewModel.testPrint() called")
        // Like the reload flag, a repeat true is ignored until onDismissTestPrint sets it back to
        // false.
        testPrintEventOccurred.value = true
    }

    /**
     * Reset test print state
     */
    fun onDismissTestPrint() {
        // Switching to false cancels collection of the printState flow and emits Idle.
        testPrintEventOccurred.value = false
        testPrintUseCase.value = null
    }

}
