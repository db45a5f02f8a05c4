package com.zalvomex.feature.server_setup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.common.R
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.Status
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.data.util.SyncState

/**
 * The device as the central server knows it: its addresses, whether it is connected, and, once
 * enrolled and not in setup, the unenrol button with its confirmation.
 */
@Composable
fun EnrollScreen(
    isCompactWidth: Boolean,
    isCompact: Boolean,
    status: Status.Syncing,
    connectedState: Boolean,
    utils: IUtils,
    deviceAdmin: IDeviceAdmin,
    syncManager: SyncManager,
    isSetup: Boolean,
) {
    val enrolled = status.data == SyncState.Enrolled
    var askUnenroll by remember { mutableStateOf(false) }
    val space = if (isCompact) 16.dp else 24.dp
    Column(Modifier.padding(if (isCompactWidth) 8.dp else 32.dp)) {
        Text(stringResource(if (enrolled) R.string.enrolled_device_text else R.string.enroll_device_text))
        Text("MAC address: ${deviceAdmin.getMacAddress(0)}", Modifier.padding(top = space / 2))
        Text("IP address: ${deviceAdmin.getIPAddress()}")
        if (!connectedState) Text(stringResource(R.string.not_connected))
        if (enrolled && !isSetup) {
            OutlinedButton(onClick = { askUnenroll = true }, Modifier.padding(top = space), content = EnrollKt.lambda_46872072)
        }
    }
    if (askUnenroll) {
        AlertDialog(
            onDismissRequest = { askUnenroll = false },
            confirmButton = {
                TextButton(onClick = {
                    askUnenroll = false
                    utils.requestUnEnroll(syncManager)
                }, content = EnrollKt.lambda_397187234)
            },
            dismissButton = { TextButton(onClick = { askUnenroll = false }, content = EnrollKt.lambda_1201961824) },
            title = EnrollKt.lambda_1694540772,
            text = EnrollKt.lambda_894966243,
        )
    }
}
