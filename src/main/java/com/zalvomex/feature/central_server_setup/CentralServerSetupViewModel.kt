/*
 * Keeps a boolean flag that decides whether the reset-config UI state comes from the reset use
 * case or stays Idle. resetCentralConfig and onDismissResetCentralConfig only flip the flag, and
 * resetCentralConfigUIState maps each flag value to a flow and caches the latest state for the
 * screen.
 */
package com.zalvomex.feature.central_server_setup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.ResetConfigUiState
import com.zalvomex.core.domain.ResetConfigUiStateUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class CentralServerSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    resetCentralConfigUiStateUseCase: ResetConfigUiStateUseCase,
    val utils: IUtils
) : ViewModel() {

    /**
     * False maps to Idle. Because MutableStateFlow drops equal values, calling resetCentralConfig
     * twice in a row does not invoke the use case a second time.
     */
    private val resetConfigEventOccurred: MutableStateFlow<Boolean> = MutableStateFlow(false)

    fun resetCentralConfig() {
        resetConfigEventOccurred.value = true
    }

    fun onDismissResetCentralConfig() {
        resetConfigEventOccurred.value = false
    }

    val resetCentralConfigUIState: StateFlow<ResetConfigUiState> = resetConfigEventOccurred
        .flatMapLatest { invoked ->
            if (invoked) {
                resetCentralConfigUiStateUseCase.invoke()
            } else {
                flowOf(ResetConfigUiState.Idle)
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = ResetConfigUiState.Idle
        )
}
