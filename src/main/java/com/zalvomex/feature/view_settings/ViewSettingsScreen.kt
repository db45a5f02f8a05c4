/*
 * Builds a full-screen view settings page in Compose. ViewSettingsRoute hands the window size
 * class and back callback to the private ViewSettingsScreen. That screen stacks a titled top bar,
 * a settings area that takes the leftover height, and a bottom bar whose height depends on whether
 * either window dimension is compact. Previews render the screen at four window sizes. The file
 * also maps timeout seconds to labels, and provides a selectable icon tile for use inside a Row.
 */
package com.zalvomex.feature.view_settings

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.TopBar
import androidx.constraintlayout.compose.ConstraintLayout
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.normalSpace
import java.util.concurrent.TimeUnit
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import com.zalvomex.core.designsystem.lsp

@Composable
fun ViewSettingsRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    model: ViewSettingsViewModel = hiltViewModel()
) {
    // The view model is taken from Hilt but not passed on, so the screen gets only the size class
    // and the two callbacks.
    ViewSettingsScreen(
        windowSizeClass,
        onBackClick = onBackClick,
        onFinishClick = {},
    )
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Preview
@Composable
private fun ViewSettingsScreenCompactPreview() {
    // 361 by 361 dp is below the 600 dp width and 480 dp height limits, so both classes are
    // Compact.
    ViewSettingsScreenPreview(WindowSizeClass.calculateFromSize(DpSize(361.dp, 361.dp)))
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Preview
@Composable
private fun ViewSettingsScreenCompactHeightPreview() {
    // 500 by 361 dp keeps both width and height Compact, so the short bar is still used.
    ViewSettingsScreenPreview(WindowSizeClass.calculateFromSize(DpSize(500.dp, 361.dp)))
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Preview
@Composable
private fun ViewSettingsScreenMediumPreview() {
    // 601 by 601 dp gives Medium width and Medium height, so isCompact is false and the bar is
    // 120.ldp high.
    ViewSettingsScreenPreview(WindowSizeClass.calculateFromSize(DpSize(601.dp, 601.dp)))
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Preview
@Composable
private fun ViewSettingsScreenExpandedPreview() {
    // 840 dp reaches Expanded width, while the height stays Medium.
    ViewSettingsScreenPreview(WindowSizeClass.calculateFromSize(DpSize(840.dp, 840.dp)))
}

@Composable
private fun ViewSettingsScreenPreview(windowSizeClass: WindowSizeClass) {
    // The previews pass empty lambdas, so the bottom bar's button does nothing when clicked.
    Box {
        ViewSettingsScreen(windowSizeClass, {}, {})
    }
}

@Composable
private fun ViewSettingsScreen(
    wsc: WindowSizeClass,
    onBackClick: () -> Unit,
    onFinishClick: () -> Unit,
) {
    // Either compact dimension is enough, so a 500 by 361 dp window uses the short bar.
    val isCompact =
        wsc.widthSizeClass == WindowWidthSizeClass.Compact || wsc.heightSizeClass == WindowHeightSizeClass.Compact
    // The bottom bar is shrunk on compact widths and heights, keeping room for its buttons
    val buttonHight = when {
        isCompact -> 48.dp
        else -> 120.ldp
    }
    val pad = normalSpace
    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxSize()
    ) {
        TopBar(
            title = stringResource(R.string.view_settings),
            padding = pad,
            modifier = Modifier.fillMaxWidth()
        )
        // The weight gives the settings all height left between the top bar and the bottom bar.
        Box(
            modifier = Modifier.weight(1F)
        ) {
            // Settings gets the same callback as the back button for its onDataUnAvialable case.
            Settings(onDataUnAvialable = onBackClick)
        }
        BottomBar(
            Modifier
                .height(buttonHight)
                .fillMaxWidth(),
            onBackClick,
            onFinishClick,
        )
    }
}

// Maps a timeout in seconds to its label; any other value reads as disabled
internal fun Long.toDisplayString(context: Context): String {
    // The branches compare with computed seconds values. For example, 600 matches ten minutes,
    // while 0, 60 or any negative number falls through to the disabled label.
    return when (this) {
        TimeUnit.MINUTES.toSeconds(5L) -> context.getString(com.zalvomex.core.common.R.string.timeout_5mins)
        TimeUnit.MINUTES.toSeconds(10L) -> context.getString(com.zalvomex.core.common.R.string.timeout_10mins)
        TimeUnit.MINUTES.toSeconds(15L) -> context.getString(com.zalvomex.core.common.R.string.timeout_15mins)
        TimeUnit.MINUTES.toSeconds(20L) -> context.getString(com.zalvomex.core.common.R.string.timeout_20mins)
        TimeUnit.MINUTES.toSeconds(30L) -> context.getString(com.zalvomex.core.common.R.string.timeout_30mins)
        TimeUnit.MINUTES.toSeconds(45L) -> context.getString(com.zalvomex.core.common.R.string.timeout_45mins)
        else -> context.getString(com.zalvomex.core.common.R.string.timeout_disabled)
    }
}

// A labelled icon tile; its colours are inverted when selected.
@Composable
fun RowScope.ResourceItem(label: String, iconId: Int, selected: Boolean) {
    // weight(1f) splits the row's width equally among the tiles. aspectRatio then fixes the height
    // at width / 2.5, so a 200-unit tile is 80 high. Padding comes before background, so the gaps
    // between tiles stay unpainted.
    Column(
        modifier = Modifier
            .weight(1f)
            .aspectRatio(2.5f)
            .padding(4.ldp)
            .background(
                color = if (selected) MaterialTheme.colorScheme.onBackground
                else MaterialTheme.colorScheme.background
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon tint and the text colour are the reverse of the background, so the content
        // stays readable in both states.
        Icon(
            painterResource(iconId),
            contentDescription = label,
            Modifier.size(48.ldp),
            tint = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground
        )
        Text(
            label,
            color = if (selected) MaterialTheme.colorScheme.background
            else MaterialTheme.colorScheme.onBackground,
            fontSize = 12.lsp,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun BottomBar(modifier: Modifier = Modifier, onBackClick: () -> Unit, onFinishClick: () -> Unit) {
    // The caller's modifier sets the bar's size; the background fills whatever area that gives.
    ConstraintLayout(
        modifier = modifier.background(MaterialTheme.colorScheme.background)
    ) {
        // The reference ties the back button to the ViewSettingsBottomBarConstraints rules when it
        // is used in constrainAs.
        val backButton = createRef()
        // Only a back button is placed here, so onFinishClick is received but not attached to any
        // control.
        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier
                .padding(start = 8.ldp)
                .constrainAs(backButton, ViewSettingsBottomBarConstraints),
            text = ComposableSingletonsViewSettingsScreen.lambda_1286467044,
            leadingIcon = ComposableSingletonsViewSettingsScreen.lambda_115258373,
        )
    }
}
