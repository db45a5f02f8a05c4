package com.zalvomex.feature.activation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.ActivationUiState
import com.zalvomex.core.domain.LegacyActivationUseCase
import com.zalvomex.core.domain.LegacyCheckFreeMacUseCase
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LegacyActivationViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val syncManager: SyncManager,
    val utils: IUtils,
    val deviceAdmin: IDeviceAdmin,
    private val legacyActivationUseCase: LegacyActivationUseCase,
    private val legacyCheckFreeMacUseCase: LegacyCheckFreeMacUseCase,
) : ViewModel() {

    // Five four-character parts, joined with dashes into the 24-character key.
    val licenseParts: List<MutableState<TextFieldValue>> = List(5) { mutableStateOf(TextFieldValue("")) }

    private val state = MutableStateFlow<ActivationUiState>(ActivationUiState.Idle)

    // Loading, then the licence server's answer. The screen calls dismissActivation whenever it
    // shows Idle, so a check starts from Loading before the screen can see Idle again.
    val activationUiState: StateFlow<ActivationUiState> = state.asStateFlow()

    init {
        // A device whose MAC the licence server already knows needs no key.
        run(legacyCheckFreeMacUseCase())
    }

    private fun run(check: Flow<ActivationUiState>) {
        viewModelScope.launch { check.collect { state.value = it } }
    }

    fun onFinishClick() {
        state.value = ActivationUiState.Loading
        run(legacyActivationUseCase(licenseParts.joinToString("-") { it.value.text }))
    }

    fun dismissActivation() {
        state.value = ActivationUiState.Idle
    }
}
