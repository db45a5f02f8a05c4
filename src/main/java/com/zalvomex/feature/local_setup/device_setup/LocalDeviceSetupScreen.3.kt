package com.zalvomex.feature.local_setup.device_setup

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zalvomex.Language
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.feature.settings.localsetup.device_setup.R as DeviceSetupR

// Left arrow button that shrinks the room size; only clickable and shown while the size is above 1.
@Composable
private fun SettingsBoxContent(
    isLandscape: Boolean,
    model: LocalSetupDeviceSetupViewModel,
    spinnerTypeState: MutableState<Int>
) {
    // The box keeps its size even at a count of 1, so the row layout doesn't shift when the arrow
    // disappears. Taps and icon use the same test, so the hidden arrow never reacts.
    Box(
        modifier = Modifier
            .size(if (isLandscape) 48.dp else 72.ldp)
            .then(
                if (readSpinnerCount(spinnerTypeState) > 1) Modifier.clickable { model.decRoomSize() }
                else Modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // Same check as the click modifier, so the arrow is visible exactly when a tap would
        // shrink the size.
        if (readSpinnerCount(spinnerTypeState) > 1) {
            Icon(
                painter = painterResource(id = DeviceSetupR.drawable.arrow_left_active),
                contentDescription = null,
                modifier = Modifier
                    .width(if (isLandscape) 7.dp else 15.ldp)
                    .height(if (isLandscape) 9.dp else 18.ldp)
                    .align(Alignment.Center),
                tint = MaterialTheme.colorScheme.onBackground
            )
        }
    }
}

/**
 * Choosing a language also collapses the spinner, so one pick both stores the code and closes the
 * list.
 */
private fun onLanguageSelected(model: LocalSetupDeviceSetupViewModel, language: Language) {
    model.setLanguageCode(language.code)
    model.expandLanguageSpinner(false)
}

private fun readLongState(state: MutableState<Long>) = state.value

private fun launchChooser(
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    intent: Intent,
    title: String
) {
    // Wrapping in a chooser makes the system show an app picker under the given title; the result
    // still comes back through the launcher.
    launcher.launch(Intent.createChooser(intent, title))
}

@Composable
private fun getThemeTypeLabel(type: Long) = when (type) {
    1L -> stringResource(R.string.theme_image)
    2L -> stringResource(R.string.ls_url)
    else -> stringResource(R.string.no_theme)
}

@Composable
fun RowScope.ResourceItem(
    modifier: Modifier = Modifier,
    label: String,
    iconId: Int,
    selected: Boolean
) {
    // Equal weights split the row evenly, and the 2.5 ratio sets height from width, e.g. 250 wide
    // gives 100 tall. Padding comes before background, so each fill is inset, leaving a gap
    // between tiles.
    Column(
        modifier = modifier
            .weight(1f)
            .aspectRatio(2.5f)
            .padding(4.ldp)
            .background(
                if (selected) MaterialTheme.colorScheme.onBackground
                else MaterialTheme.colorScheme.background
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Icon and text colors swap when selected, so they stay readable on the filled background.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = label,
            modifier = Modifier.size(48.ldp),
            tint = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground
        )
        Text(
            text = label,
            color = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground,
            fontSize = 12.lsp,
            textAlign = TextAlign.Center
        )
    }
}
