/*
 * Holds the form state for a local calendar-server setup screen and turns one-shot user actions
 * into observable UI state. The server URL, user name, password and selected server kind are read
 * from preferences at construction and edited through the setter methods. Each action (test,
 * reload rooms, reset, export) changes a private MutableStateFlow trigger. flatMapLatest maps that
 * trigger either to the matching use case flow or to an Idle flow, and stateIn shares the result
 * while the screen collects it. Dismiss methods put the trigger back, which cancels the running
 * use case flow and returns the state to Idle.
 */
package com.zalvomex.feature.local_setup.server_setup

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.ExportConfigUiState
import com.zalvomex.core.domain.ExportConfigUseCase
import com.zalvomex.core.domain.LocalConfigUiState
import com.zalvomex.core.domain.LocalConfigUseCase
import com.zalvomex.core.domain.ResetConfigUiState
import com.zalvomex.core.domain.ResetConfigUiStateUseCase
import com.zalvomex.core.domain.TestLocalConfigUiState
import com.zalvomex.core.domain.TestLocalConfigUseCase
import com.zalvomex.params.Defaults
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class LocalSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    syncManager: SyncManager,
    testLocalConfigUseCase: TestLocalConfigUseCase,
    localConfigUseCase: LocalConfigUseCase,
    resetLocalConfigUiStateUseCase: ResetConfigUiStateUseCase,
    exportConfigUseCase: ExportConfigUseCase,
    val utils: IUtils
) : ViewModel() {

    /**
     * Index into items that decides which ServerTypes value the test and reload flows pass. It
     * starts from the stored server type and is changed by nothing shown here.
     */
    var spinnerSelectedIndex by mutableStateOf(getServerIndex())
        private set

    /**
     * The order must match getServerIndex: 0 is MICROSOFT_EWS, 1 is MICROSOFT_EWS_1, and 2 is
     * LOOPBOOKING.
     */
    val items = listOf("Exchange TLS", "Exchange SSL", "LoopBooking")

    /**
     * The elvis operator turns a null result from getString into an empty string. The setter
     * changes only this in-memory state and never writes back to preferences.
     */
    var serverUrl by mutableStateOf(utils.preferences().getString("no.loopmeeting.calendar_server", "") ?: "")
        private set

    var userName by mutableStateOf(utils.preferences().getString("no.loopmeeting.calendar_username", "") ?: "")
        private set

    var password by mutableStateOf(utils.preferences().getString("no.loopmeeting.calendar_password", "") ?: "")
        private set

    /**
     * Test connection
     */
    private val testConnectionEventOccurred = MutableStateFlow(false)
    /**
     * The form values and spinnerSelectedIndex are read when the trigger turns true, so later
     * edits do not change a test already running. MutableStateFlow ignores a value equal to its
     * current one, so calling onTestClick twice without onDismissTest does not restart the test.
     * WhileSubscribed(5000) keeps the upstream alive for 5 seconds after the last collector
     * leaves.
     */
    val testUIState: StateFlow<TestLocalConfigUiState> =
        testConnectionEventOccurred.flatMapLatest {
            if (it) {
                // The branches match on the label text, so an items entry with no matching branch
                // here falls to Idle and runs nothing.
                when (items[spinnerSelectedIndex]) {
                    "Exchange TLS" -> {
                        testLocalConfigUseCase.invoke(
                            serverType = ServerTypes.MICROSOFT_EWS,
                            serverAddress = serverUrl,
                            user = userName,
                            password = password
                        )
                    }
                    "Exchange SSL" -> {
                        testLocalConfigUseCase.invoke(
                            serverType = ServerTypes.MICROSOFT_EWS_1,
                            serverAddress = serverUrl,
                            user = userName,
                            password = password
                        )
                    }
                    "LoopBooking" -> {
                        testLocalConfigUseCase.invoke(
                            serverType = ServerTypes.LOOPBOOKING,
                            serverAddress = serverUrl,
                            user = userName,
                            password = password
                        )
                    }
                    else -> flowOf(TestLocalConfigUiState.Idle)
                }
            } else {
                flowOf(TestLocalConfigUiState.Idle)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = TestLocalConfigUiState.Idle
        )

    /**
     * Needs non-whitespace text in all three fields. For example, a password of " " returns false.
     */
    fun isTestEnabled(): Boolean {
        return serverUrl.isNotBlank() && userName.isNotBlank() && password.isNotBlank()
    }

    /**
     * Reload local rooms
     */
    private val reloadRoomsEventOccurred = MutableStateFlow(false)
    /**
     * Follows the same trigger pattern and server-type mapping as testUIState, but runs
     * localConfigUseCase with the current form values.
     */
    val configUIState: StateFlow<LocalConfigUiState> =
        reloadRoomsEventOccurred.flatMapLatest {
            if (it) {
                when (items[spinnerSelectedIndex]) {
                    "Exchange TLS" -> {
                        localConfigUseCase.invoke(
                            serverType = ServerTypes.MICROSOFT_EWS,
                            serverAddress = serverUrl,
                            user = userName,
                            password = password
                        )
                    }
                    "Exchange SSL" -> {
                        localConfigUseCase.invoke(
                            serverType = ServerTypes.MICROSOFT_EWS_1,
                            serverAddress = serverUrl,
                            user = userName,
                            password = password
                        )
                    }
                    "LoopBooking" -> {
                        localConfigUseCase.invoke(
                            serverType = ServerTypes.LOOPBOOKING,
                            serverAddress = serverUrl,
                            user = userName,
                            password = password
                        )
                    }
                    else -> flowOf(LocalConfigUiState.Idle)
                }

            } else {
                flowOf(LocalConfigUiState.Idle)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = LocalConfigUiState.Idle
        )

    /**
     * Reset local config
     */
    private val resetConfigEventOccurred = MutableStateFlow(false)
    /**
     * The reset use case takes no form values and only starts once the trigger becomes true.
     */
    val resetLocalConfigUIState: StateFlow<ResetConfigUiState> =
        resetConfigEventOccurred.flatMapLatest {
            if (it) {
                resetLocalConfigUiStateUseCase.invoke()
            } else {
                flowOf(ResetConfigUiState.Idle)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ResetConfigUiState.Idle
        )

    /**
     * Export local config
     */
    private val exportConfigEventOccurred = MutableStateFlow<Uri?>(null)
    /**
     * The Uri is itself the trigger: null means idle, and a different Uri restarts the export.
     * Exporting again to an equal Uri without dismissing first emits nothing new, so no second
     * export runs.
     */
    val exportLocalConfigUIState: StateFlow<ExportConfigUiState> =
        exportConfigEventOccurred.flatMapLatest {
            if (it != null) {
                exportConfigUseCase.invoke(it)
            } else {
                flowOf(ExportConfigUiState.Idle)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = ExportConfigUiState.Idle
        )

    /**
     * Defaults.SERVER_TYPE is used when the key is absent. Any stored value other than the two
     * Exchange types maps to index 2.
     */
    private fun getServerIndex(): Int {
        val serverType = utils.preferences().getInt("no.loopmeeting.server_type", Defaults.SERVER_TYPE)
        return when (serverType) {
            ServerTypes.MICROSOFT_EWS -> 0
            ServerTypes.MICROSOFT_EWS_1 -> 1
            else -> 2
        }
    }

    /**
     * The three setters only update Compose state, which isTestEnabled and the next triggered
     * action read.
     */
    fun setServerUrlParam(it: String) {
        serverUrl = it
    }

    fun setUserNameParam(it: String) {
        userName = it
    }

    fun setPasswordParam(it: String) {
        password = it
    }

    /**
     * Only a change from false to true starts the test flow.
     */
    fun onTestClick() {
        testConnectionEventOccurred.value = true
    }

    /**
     * Setting false makes flatMapLatest cancel the running test flow, and the state becomes Idle.
     */
    fun onDismissTest() {
        testConnectionEventOccurred.value = false
    }

    fun onReloadRoomsClick() {
        reloadRoomsEventOccurred.value = true
    }

    fun onDismissReloadRooms() {
        reloadRoomsEventOccurred.value = false
    }

    /**
     * Like the other triggers, this has no effect while a reset is already flagged and not yet
     * dismissed.
     */
    fun resetSetup() {
        resetConfigEventOccurred.value = true
    }

    fun onDismissResetLocalConfig() {
        resetConfigEventOccurred.value = false
    }

    fun exportConfig(uri: Uri) {
        exportConfigEventOccurred.value = uri
    }

    /**
     * Clearing the Uri cancels any export in progress and lets the same Uri trigger a new export
     * later.
     */
    fun onDismissExportLocalConfig() {
        exportConfigEventOccurred.value = null
    }

}
