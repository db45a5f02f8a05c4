package com.zalvomex.core.designsystem.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The app's filled button: the primary colour, onPrimary content. */
@Composable
fun NiaButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onBackground),
        content = content,
    )
}

/** The app's outlined button; its border dims with [NiaButtonDefaults] alpha when disabled. */
@Composable
fun NiaOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.onBackground),
        border = BorderStroke(
            width = NiaButtonDefaults.OutlinedButtonBorderWidth,
            color = if (enabled) MaterialTheme.colorScheme.outline
            else MaterialTheme.colorScheme.onSurface.copy(alpha = NiaButtonDefaults.DISABLED_OUTLINED_BUTTON_BORDER_ALPHA),
        ),
        contentPadding = contentPadding,
        content = content,
    )
}

/** Outlined button with a text slot and an optional leading icon. */
@Composable
fun NiaOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable () -> Unit,
    leadingIcon: @Composable (() -> Unit)? = null,
) {
    NiaOutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        ButtonContent(leadingIcon, text)
    }
}

/** Outlined button showing an icon above its description, as on the settings screens. */
@Composable
fun NiaOutlinedButton(
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    description: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    NiaOutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        ButtonContent(icon, description)
    }
}

/**
 * The outlined button of the screens' bottom bars: any of the slots that are given, in the order
 * leading, leading icon, icon, text, description, trailing icon, trailing.
 */
@Composable
fun NiaBottomOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    text: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    description: @Composable (() -> Unit)? = null,
    leading: @Composable (() -> Unit)? = null,
    trailing: @Composable (() -> Unit)? = null,
) {
    NiaOutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            listOfNotNull(leading, leadingIcon, icon, text, description, trailingIcon, trailing).forEach { it() }
        }
    }
}

@Composable
private fun ButtonContent(leadingIcon: @Composable (() -> Unit)?, text: @Composable () -> Unit) {
    if (leadingIcon != null) {
        Row(modifier = Modifier.size(ButtonDefaults.IconSize), verticalAlignment = Alignment.CenterVertically) { leadingIcon() }
        Spacer(modifier = Modifier.size(ButtonDefaults.IconSpacing))
    }
    text()
}
