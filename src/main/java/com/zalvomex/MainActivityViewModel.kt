/*
 * Exposes the main activity's state: repository user data becomes a StateFlow that starts as
 * Loading and wraps each emitted value in Success. Start-up work runs on the IO dispatcher, and
 * the settings use case is created once with this ViewModel's scope.
 */
package com.zalvomex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.domain.StartUpUseCase
import com.zalvomex.core.model.data.MainActivityUiState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class MainActivityViewModel @Inject constructor(
    userDataRepository: UserDataRepository,
    private val startUpUseCase: StartUpUseCase,
    settingsUseCaseFactory: SettingsUseCaseFactory,
) : ViewModel() {

    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.create(viewModelScope)

    val uiState: StateFlow<MainActivityUiState> = userDataRepository.userData
        .map { MainActivityUiState.Success(it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = MainActivityUiState.Loading,
        )

    fun startUp() {
        viewModelScope.launch(Dispatchers.IO) {
            startUpUseCase.start()
        }
    }
}
