package com.zalvomex.feature.local_setup.device_setup

import androidx.compose.runtime.State
import com.zalvomex.core.domain.UpdateUiState

// Reads values out of Compose state holders for the settings and bottom bar sections.

private fun settingsUiState(state: State<UpdateUiState>): UpdateUiState = state.value
private fun settingsFlag(state: State<Boolean>): Boolean = state.value
private fun settingsCount(state: State<Int>): Int = state.value
private fun bottomBarFlagA(state: State<Boolean>): Boolean = state.value
private fun bottomBarFlagB(state: State<Boolean>): Boolean = state.value
