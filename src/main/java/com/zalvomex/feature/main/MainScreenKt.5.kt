package com.zalvomex.feature.main

import android.content.Context
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncState
import com.zalvomex.core.designsystem.handleTestConnectionStatus
import com.zalvomex.core.designsystem.handleUpdateStatus
import com.zalvomex.core.designsystem.component.NiaOutlinedButton
import com.zalvomex.core.domain.TestConnectionUiState
import com.zalvomex.core.domain.UpdateUiState

// Content of the gradient screen's flow row: the action buttons plus the
// connection-test and update status handlers.
@Composable
private fun FlowRowScope.MainScreenGradientFlowRowContent(
    statusState: State<Status>,
    connectionState: State<TestConnectionUiState>,
    updateState: State<UpdateUiState>,
    onEnrollClick: () -> Unit,
    onLicenseActiveClick: () -> Unit,
    onLicenseInactiveClick: () -> Unit,
    onCheckClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onContextAction: (Context) -> Unit,
    model: MainScreenViewModel,
    context: Context
) {

    // BLOCK 1 — 'Enrolled', 'Set active license' (hidden once syncing reports the device as enrolled)
    val status by statusState

    // Delegated `status` can't be smart-cast, hence the explicit cast. Both buttons hide only for
    // Syncing carrying Enrolled; every other status shows them.
    if (status !is Status.Syncing || (status as Status.Syncing).data != SyncState.Enrolled) {
        NiaOutlinedButton(
            onClick = onEnrollClick,
            enabled = true,
            text = { Text("Enrolled") }
        )

        // The local license is re-read on each recomposition; any nonzero value routes to the
        // active handler, zero to the inactive one.
        NiaOutlinedButton(
            onClick = if (model.deviceManager.getLocalLicense() != 0) onLicenseActiveClick else onLicenseInactiveClick,
            text = { Text("Set active license") }
        )
    }

    // BLOCK 2 — server connection test
    NiaOutlinedButton(
        onClick = onCheckClick,
        text = { Text("Check app update") }
    )

    val connectionUiState by connectionState

    // Remembered per model so the status handler receives the same reference across recompositions
    // instead of a fresh bound reference each time.
    val testConnectionAction = remember(model) {
        model::testConnectionAction
    }

    handleTestConnectionStatus(
        uiState = connectionUiState,
        context = context,
        onEvent = testConnectionAction
    )

    // BLOCK 3 — 'Update'

    NiaOutlinedButton(
        onClick = onSecondaryClick,
        text = { Text("ping") }
    )

    val uiState by updateState
    val updateAction = remember(model) {
        model::updateAction
    }

    handleUpdateStatus(
        uiState = uiState,
        context = context,
        onEvent = updateAction
    )

    // Rebuilt only when the callback or context changes, keeping the button's onClick stable.
    val onActionWithContext = remember(onContextAction, context) {
        { onContextAction(context) }
    }

    NiaOutlinedButton(
        onClick = onActionWithContext,
        text = { Text("Update") }
    )

}
