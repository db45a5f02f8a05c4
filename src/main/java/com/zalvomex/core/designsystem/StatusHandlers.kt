package com.zalvomex.core.designsystem

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalvomex.core.common.R
import com.zalvomex.core.domain.TestConnectionUiState
import com.zalvomex.core.domain.UpdateUiState

/** A box filled with [brush] behind [content]. */
@Composable
fun BackgroundBox(modifier: Modifier = Modifier, brush: Brush, content: @Composable BoxScope.() -> Unit = {}) {
    Box(modifier = modifier.background(brush), content = content)
}

/**
 * A wheel while the update check runs; once it ends, a toast with its outcome and [onEvent], which
 * lets the caller clear the check.
 */
@Composable
fun handleUpdateStatus(uiState: UpdateUiState, context: Context, onEvent: () -> Unit) {
    when (uiState) {
        UpdateUiState.Loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
        UpdateUiState.Idle -> Unit
        else -> LaunchedEffect(uiState) {
            val text = when (uiState) {
                is UpdateUiState.Error -> context.getString(R.string.connection_error) + ": " + uiState.error.message
                else -> context.getString(R.string.check_update)
            }
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
            onEvent()
        }
    }
}

/** As [handleUpdateStatus], for the connection test: the server's answer ("OK" when it answered) or the error. */
@Composable
fun handleTestConnectionStatus(uiState: TestConnectionUiState, context: Context, onEvent: () -> Unit) {
    when (uiState) {
        TestConnectionUiState.Loading -> CircularProgressIndicator(modifier = Modifier.size(24.dp))
        TestConnectionUiState.Idle -> Unit
        is TestConnectionUiState.Checked -> LaunchedEffect(uiState) {
            val result = if (uiState.response == "OK") R.string.connection_ready else R.string.connection_error
            Toast.makeText(context, context.getString(result) + ": " + uiState.response, Toast.LENGTH_LONG).show()
            onEvent()
        }
        is TestConnectionUiState.Error -> LaunchedEffect(uiState) {
            Toast.makeText(context, context.getString(R.string.connection_error) + ": " + uiState.error.message, Toast.LENGTH_LONG).show()
            onEvent()
        }
    }
}

/** The about button, ringed in [color1] when connected and [color2] when not; [color3] tints the icon. */
@Composable
fun ConnectedState(
    modifier: Modifier = Modifier,
    iconRes: Int,
    connected: Boolean,
    onClick: () -> Unit,
    color1: Color,
    color2: Color,
    color3: Color,
) {
    Box(modifier = modifier.padding(8.dp).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        Box(Modifier.size(40.dp).background(if (connected) color1 else color2, CircleShape))
        Image(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp), colorFilter = ColorFilter.tint(color3))
    }
}

/**
 * The same for the room screen: free colour when both the server and the portal are connected,
 * reserved colour when only one is, not-assigned colour when neither is.
 */
@Composable
fun ConnectedState(
    modifier: Modifier = Modifier,
    icon: Int,
    isConnected: Boolean,
    isPortalConnected: Boolean,
    onClick: () -> Unit,
    colorFree: Color,
    colorReserved: Color,
    colorNotAssigned: Color,
) {
    val ring = when {
        isConnected && isPortalConnected -> colorFree
        isConnected || isPortalConnected -> colorReserved
        else -> colorNotAssigned
    }
    ConnectedState(modifier, icon, true, onClick, ring, ring, Color.White)
}

/** The privacy notice, shown while [visible]. */
@Composable
fun PrivacyPolicyDialog(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(R.string.button_ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        text = { Text(stringResource(R.string.privacy_policy_text)) },
    )
}
