/*
 * Holds the central setup form inputs and turns a finish event into a configuration UI state. The
 * UI pushes text and checkbox edits through the change handlers. onFinishClick then raises
 * eventOccurred, which starts the use case with a snapshot of the current inputs. onDismiss lowers
 * it again, and the state falls back to Idle.
 */
package com.zalvomex.feature.central_setup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.CentralConfigUiState
import com.zalvomex.core.domain.CentralConfigUiStateUseCase

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CentralSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    syncManager: SyncManager,
    centralConfigUiStateUseCase: CentralConfigUiStateUseCase,
    val utils: IUtils
) : ViewModel() {

    // --- State for Inputs ---
    private val _configurationCode = MutableStateFlow("")
    private val _installPassword = MutableStateFlow("")
    private val _verifyConfig = MutableStateFlow(false)

    val configurationCode = _configurationCode.asStateFlow()
    val installPassword = _installPassword.asStateFlow()
    val verifyConfig = _verifyConfig.asStateFlow()
    val eventOccurred = MutableStateFlow(false)

    // --- State for UI ---
    // Runs the configuration use case with the current inputs once a finish event occurs; otherwise Idle.
    val centralConfigUIState: StateFlow<CentralConfigUiState> =
        eventOccurred.flatMapLatest {
            // flatMapLatest cancels a running use case flow whenever eventOccurred changes, so
            // dismissing mid-run stops it. The inputs are read only when the event turns true, and
            // later edits are ignored until it is cleared and raised again. The shared state
            // starts as Idle and keeps its upstream alive for 5000 ms after the last collector
            // leaves.
            if (it)
                centralConfigUiStateUseCase(
                    _configurationCode.value,
                    _installPassword.value,
                    verifyConfig.value
                )
            else
                flowOf(CentralConfigUiState.Idle)
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), CentralConfigUiState.Idle
        )

    // --- Event handlers from UI ---

    fun onConfigurationCodeChanged(configurationCode: String) {
        _configurationCode.value = configurationCode
    }

    fun onInstallPasswordChanged(installPassword: String) {
        _installPassword.value = installPassword
    }

    fun onVerifyConfigChanged(verifyConfig: Boolean) {
        _verifyConfig.value = verifyConfig
    }

    fun onFinishClick() {
        // StateFlow drops a value equal to the current one, so a second click while this is still
        // true does not rerun the use case until onDismiss clears it.
        eventOccurred.value = true
    }

    // Clears the finish event so the UI state returns to Idle
    fun onDismiss() {
        eventOccurred.value = false
    }
}
