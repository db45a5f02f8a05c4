/*
 * Turns SyncManager's connection and sync-status flows into StateFlows that the server setup UI
 * can read. Each upstream flow is collected in viewModelScope only while it has subscribers. It
 * keeps running for five seconds after the last subscriber leaves, so brief gaps such as
 * configuration changes don't restart collection.
 */
package com.zalvomex.feature.server_setup

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class ServerSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val syncManager: SyncManager,
    val utils: IUtils,
    val deviceAdmin: IDeviceAdmin
) : ViewModel() {

    /**
     * Until the upstream emits, collectors see false, so the UI starts in the disconnected state.
     */
    private val connected = syncManager.isConnected().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = false,
    )

    /**
     * Public read-only alias, so callers cannot replace or emit into the shared state.
     */
    val isConnected: StateFlow<Boolean> = connected

    /**
     * Starts at Status.Idle before SyncManager reports, under the same five-second stop timeout as
     * the connection state.
     */
    private val syncing = syncManager.isSyncing().stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = Status.Idle,
    )

    val isSyncing: StateFlow<Status> = syncing
}
