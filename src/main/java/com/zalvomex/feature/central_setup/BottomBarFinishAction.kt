/*
 * Bottom bar finish handler: when setup is complete it shows the dialog, otherwise it asks the
 * view model to run configuration.
 */
package com.zalvomex.feature.central_setup

import androidx.compose.runtime.MutableState

class BottomBarFinishAction(
    private val setupComplete: Boolean,
    private val viewModel: CentralSetupViewModel,
    private val showDialogState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (setupComplete) {
            showDialogState.value = true
        } else {
            viewModel.onFinishClick()
        }
    }
}
