package com.zalvomex.feature.local_setup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.LocalConfigUiState
import com.zalvomex.core.domain.LocalConfigUseCase
import com.zalvomex.core.domain.TestLocalConfigUiState
import com.zalvomex.core.domain.TestLocalConfigUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class LocalSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val syncManager: SyncManager,
    private val testLocalConfigUseCase: TestLocalConfigUseCase,
    private val localConfigUseCase: LocalConfigUseCase,
) : ViewModel() {

    // Server types in the order of the spinner's items.
    val items = listOf("Exchange TLS", "Exchange SSL", "LoopBooking")
    private val serverTypes = listOf(ServerTypes.MICROSOFT_EWS, ServerTypes.MICROSOFT_EWS_1, ServerTypes.LOOPBOOKING)

    var spinnerExpanded by mutableStateOf(false)
        private set
    var spinnerSelectedIndex by mutableStateOf(0)
        private set
    var serverUrl by mutableStateOf("")
        private set
    var userName by mutableStateOf("")
        private set
    var password by mutableStateOf("")
        private set

    val isTestEnabled: Boolean
        get() = serverUrl.isNotBlank() && userName.isNotBlank() && password.isNotBlank()

    val isFinishEnabled: StateFlow<Boolean> = snapshotFlow { isTestEnabled }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    private val testEventOccurred = MutableStateFlow(false)
    val testUIState: StateFlow<TestLocalConfigUiState> = testEventOccurred.flatMapLatest {
        if (it) testLocalConfigUseCase(serverTypes[spinnerSelectedIndex], serverUrl, userName, password)
        else flowOf(TestLocalConfigUiState.Idle)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), TestLocalConfigUiState.Idle)

    private val finishEventOccurred = MutableStateFlow(false)
    val configUIState: StateFlow<LocalConfigUiState> = finishEventOccurred.flatMapLatest {
        if (it) localConfigUseCase(serverTypes[spinnerSelectedIndex], serverUrl, userName, password)
        else flowOf(LocalConfigUiState.Idle)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LocalConfigUiState.Idle)

    fun expandSpinner(expanded: Boolean) {
        spinnerExpanded = expanded
    }

    fun setSpinnerIndex(index: Int) {
        spinnerSelectedIndex = index
    }

    fun setServerUrlParam(it: String) {
        serverUrl = it
    }

    fun setUserNameParam(it: String) {
        userName = it
    }

    fun setPasswordParam(it: String) {
        password = it
    }

    fun onTestClick() {
        testEventOccurred.value = true
    }

    fun onDismissTest() {
        testEventOccurred.value = false
    }

    fun onFinishClick() {
        finishEventOccurred.value = true
    }

    fun onDismiss() {
        finishEventOccurred.value = false
    }
}
