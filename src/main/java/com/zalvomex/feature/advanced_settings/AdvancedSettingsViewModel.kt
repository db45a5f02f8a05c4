package com.zalvomex.feature.advanced_settings

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.SetSettingsUseCaseFactory
import com.zalvomex.core.domain.UpdateUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class AdvancedSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    setSettingsUseCaseFactory: SetSettingsUseCaseFactory,
    val utils: IUtils,
) : ViewModel() {

    private val setSettingsUseCase = setSettingsUseCaseFactory.create(viewModelScope)

    val betaUpdate: StateFlow<Boolean> = setSettingsUseCase.betaUpdate

    val updateUIState: StateFlow<UpdateUiState> = setSettingsUseCase.updateFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = UpdateUiState.Idle
    )

    fun updateApplication() = setSettingsUseCase.updateApplication()

    fun onUpdateChecked() = setSettingsUseCase.onUpdateChecked()

    fun setBetaUpdate(beta: Boolean) = setSettingsUseCase.setBetaUpdate(beta)

    fun resetAllSettings() = setSettingsUseCase.resetAllSettings()

    fun exitToAndroid(context: Context) = setSettingsUseCase.exitToAndroid(context)

    fun changeTimeZone(context: Context, timeZone: String) = setSettingsUseCase.changeTimeZone(context, timeZone)
}
