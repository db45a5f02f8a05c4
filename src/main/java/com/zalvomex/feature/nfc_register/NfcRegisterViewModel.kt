package com.zalvomex.feature.nfc_register

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.NfcBehalfState
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.feature.nfc_register.navigation.nfcRegisterArgs
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Registers an NFC card that the central server does not know yet: the user names the card and
 * signs in; the sign-in's redirect reaches the central server with [params] as its state, and the
 * server answers through the sync manager with the user's e-mail and token ([behalfUser]).
 */
@HiltViewModel
class NfcRegisterViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    syncManager: SyncManager,
    private val utils: IUtils,
    deviceAdmin: IDeviceAdmin,
    settingsUseCaseFactory: SettingsUseCaseFactory,
) : ViewModel() {
    private val args = nfcRegisterArgs(savedStateHandle)
    val roomId: String = args.roomId

    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.create(viewModelScope)

    private val _cardName = MutableStateFlow("")
    val cardName: StateFlow<String> = _cardName.asStateFlow()

    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog.asStateFlow()

    val behalfUser: StateFlow<NfcBehalfState> = syncManager.getBehalfUser()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), NfcBehalfState.Loading)

    /** The sign-in's state: which device, room and card the signed-in user is registered for. */
    val params: Map<String, Any>
        get() = mapOf(
            "device" to utils.createDeviceUUID(),
            "roomId" to roomId,
            "nfcSerial" to args.nfcSerial,
            "cardName" to cardName.value,
        )

    fun onCardNameChanged(name: String) {
        _cardName.value = name
    }

    fun showDialog(show: Boolean) {
        _showDialog.value = show
    }

    /** The new meeting that follows is booked on behalf of the user with this token. */
    fun saveAccessToken(token: String) {
        utils.preferences().edit().putString("no.loopmeeting.behalf_accessToken", token).apply()
    }
}
