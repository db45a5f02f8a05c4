/*
 * Backs the password setup screen: the stored device password seeds an editable state, edits stay
 * in memory, and setDevicePassword persists the value and requests a sync, while sync status is
 * exposed for the screen.
 */
package com.zalvomex.feature.local_setup.password_setup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class PasswordSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    settingsUseCaseFactory: SettingsUseCaseFactory,
    val utils: IUtils
) : ViewModel() {
    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.createLocal(viewModelScope)

    /**
     * Upstream keeps running five seconds after the last subscriber leaves, so a brief
     * resubscription reuses it; the value reads Idle until the first emission.
     */
    val isSyncing: StateFlow<Status> = settingsUseCase.syncManager.isSyncing().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = Status.Idle
    )

    /**
     * Read once at construction; a missing key or a null result both give an empty string.
     */
    val currentPassword = utils.preferences().getString("no.loopmeeting.device_password", "") ?: ""

    private val _devicePassword = MutableStateFlow(currentPassword);

    val devicePassword = _devicePassword.asStateFlow()

    fun onDevicePasswordChanged(devicePassword: String) {
        _devicePassword.value = devicePassword;
    }

    fun setDevicePassword() {
        // apply persists asynchronously, but the preferences already return the new value when the
        // sync is requested.
        utils.preferences().edit().putString("no.loopmeeting.device_password", _devicePassword.value).apply();
        settingsUseCase.syncManager.requestSync(null)
    }
}
