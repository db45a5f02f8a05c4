package com.zalvomex.feature.device_setup

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.domain.LockDeviceUseCase
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.UpdateUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DeviceSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    setSettingsUseCaseFactory: SetSettingsUseCaseFactory,
    val lockDeviceUseCase: LockDeviceUseCase,
    settingsUseCaseFactory: SettingsUseCaseFactory,
) : ViewModel() {

    val settingsUseCase = settingsUseCaseFactory.create(viewModelScope)
    private val setSettingsUseCase = setSettingsUseCaseFactory.create(viewModelScope)

    val updateUIState: StateFlow<UpdateUiState> = setSettingsUseCase.updateFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = UpdateUiState.Idle
    )

    fun updateApplication() = setSettingsUseCase.updateApplication()

    fun onUpdateChecked() = setSettingsUseCase.onUpdateChecked()

    fun exitToAndroid(context: Context) = setSettingsUseCase.exitToAndroid(context)
}
