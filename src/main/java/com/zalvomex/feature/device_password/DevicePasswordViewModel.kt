/*
 * Keeps the device password typed on screen and checks it against the stored password exposed by a
 * settings use case, publishing the result as a StateFlow next to the sync status. Both derived
 * flows run in viewModelScope and stay active for five seconds after the last collector leaves, so
 * a quick configuration change does not restart them.
 */
package com.zalvomex.feature.device_password

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.SettingsUseCaseFactory

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class DevicePasswordViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val syncManager: SyncManager,
    settingsUseCaseFactory: SettingsUseCaseFactory,
) : ViewModel() {

    /**
     * Creating the use case with viewModelScope ties its coroutines to this ViewModel's lifetime.
     */
    val settingsUseCase = settingsUseCaseFactory.create(viewModelScope)

    val isSyncing: StateFlow<Status> = syncManager.isSyncing().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds),
        initialValue = Status.Idle,
    )

    private val _devicePassword = MutableStateFlow("")
    val devicePassword = _devicePassword.asStateFlow()

    /**
     * combine emits only after both sources have a value, so readers see false until the stored
     * password arrives. The check is exact string equality with no trimming, so typing "1234 "
     * against a stored "1234" gives false.
     */
    val isDevicePasswordValid = combine(
        devicePassword,
        settingsUseCase.devicePassword,
    ) { devicePassword, devicePasswordRoom ->
        devicePassword == devicePasswordRoom
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds),
        initialValue = false
    )

    fun onDevicePasswordChanged(devicePassword: String) {
        _devicePassword.value = devicePassword
    }

    /**
     * Resetting the input makes isDevicePasswordValid compare again against the stored value.
     */
    fun clearPassword() {
        _devicePassword.value = ""
    }

}
