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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@OptIn(ExperimentalCoroutinesApi::class)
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

    // null: no key sent, the device's MAC is checked against the licence server instead.
    private val licenseKey = MutableStateFlow<String?>(null)

    val activationUiState: StateFlow<ActivationUiState> = licenseKey.flatMapLatest { key ->
        if (key == null) legacyCheckFreeMacUseCase() else legacyActivationUseCase(key)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), ActivationUiState.Idle)

    fun onFinishClick() {
        licenseKey.value = licenseParts.joinToString("-") { it.value.text }
    }

    fun dismissActivation() {
        licenseKey.value = null
    }
}
