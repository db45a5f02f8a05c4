package no.sollelia

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Maps the (flag, PIN check result) pair to the Settings dialog states. */
fun goToSettingsStateFor(loginAndRegistered: Pair<Boolean, Boolean?>): Flow<GoToSettingsUiState> {
    val (succes,pinOk)=loginAndRegistered
    // Each branch emits exactly one value; a false flag gives Idle whatever the PIN result.
    return if (succes && pinOk == true) flowOf(GoToSettingsUiState.Success)
    else if (succes && pinOk == null) flowOf(GoToSettingsUiState.AskPin)
    else if (succes && pinOk==false) flowOf(GoToSettingsUiState.PinMismatch)
    else flowOf(GoToSettingsUiState.Idle) //otherwise stay idle
}
