package com.zalvomex.feature.activation

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import com.zalvomex.core.domain.ActivationUiState
import com.zalvomex.feature.main.ActivationDialog
import com.zalvomex.feature.main.MainScreenViewModel

/**
 * The licence form inside the main screen's LicenseScreen: the key goes through the main screen's
 * activation use case.
 */
@Composable
fun ActivationScreen(
    viewModel: MainScreenViewModel,
    context: Context,
    activationUiState: ActivationUiState,
    isCompact: Boolean,
) {
    ActivationDialog(context, viewModel, rememberUpdatedState(activationUiState), showLoading = !isCompact)
}
