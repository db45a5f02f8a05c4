/*
 * Exposes sync status and room UI state to the settings screen as StateFlows whose upstream keeps
 * running five seconds after the last subscriber leaves. Each new sync status from SyncManager
 * restarts the room query through flatMapLatest, which cancels the previous query, so room data is
 * fetched again whenever the syncing state changes.
 */
package com.zalvomex.feature.view_settings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.domain.GetRoomUiStateUseCase
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.domain.SettingsUseCase
import com.zalvomex.core.domain.SettingsUseCaseFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ViewSettingsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val syncManager: SyncManager,
    private val roomUiStateUseCase: GetRoomUiStateUseCase,
    settingsUseCaseFactory: SettingsUseCaseFactory,
    val utils: IUtils
) : ViewModel() {

    /**
     * The factory is given viewModelScope, which is cancelled when this ViewModel is cleared.
     */
    val settingsUseCase: SettingsUseCase = settingsUseCaseFactory.create(viewModelScope)

    val isSyncing: StateFlow<Status> = syncManager.isSyncing().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        Status.Idle
    )

    /**
     * Preferences are read again on every status change, so a newly saved room email takes effect
     * at the next sync transition.
     */
    val roomUiState: StateFlow<RoomUiState> = isSyncing.flatMapLatest {

        roomUiStateUseCase.invoke(RoomResourceQuery(
            filterRoomEmail = utils.preferences().getString("no.loopmeeting.room_email","null") ?: "null",
        ))
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        initialValue = RoomUiState.Loading,
    )

}
