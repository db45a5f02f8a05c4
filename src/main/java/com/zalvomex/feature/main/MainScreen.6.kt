/*
 * Builds the main room screen in Compose. It reads the screen mode from PreferencesHelper and
 * collects four state flows from MainScreenViewModel. It then stacks a gradient background, a top
 * bar, a content row and a privacy policy link in one column. The content row shows either an
 * error view or the meeting list, depending on the room state. User actions such as clearing a
 * booking or closing the privacy dialog go back to the view model through lambdas, and the dialog
 * is drawn above the column while the view model's flag is set.
 */
package com.zalvomex.feature.main

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import androidx.hilt.navigation.compose.hiltViewModel
import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.designsystem.BackgroundBox
import com.zalvomex.core.designsystem.DateTime
import com.zalvomex.core.designsystem.PrivacyPolicyDialog
import com.zalvomex.core.designsystem.getCurrentDate
import com.zalvomex.core.designsystem.getCurrentTime
import com.zalvomex.core.designsystem.getHalfSpace
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import java.time.LocalTime

@Composable
fun MainScreen(
    modifier: Modifier,
    viewModel: MainScreenViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // When the screen mode changes, the three layout flags below are derived again on the next
    // recomposition and passed down to the top bar.
    val screenMode by PreferencesHelper.currentScreenMode.collectAsState()

    val isPortrait = screenMode.isPortrait()
    val isPhone = screenMode == ScreenMode.PHONE
    val isCompact = screenMode.isCompactWidth()

    // Each flow is collected for as long as this composable stays in the composition, and any new
    // value from any of them recomposes the screen.
    val roomUiState by viewModel.roomUiState.collectAsState()
    val meetingsUiState by viewModel.meetingsUiState.collectAsState()
    val minuteTickState by viewModel.minuteTicker.collectAsState()
    val isClearing by viewModel.clearingUiState.collectAsState()

    val backgroundColor = MainScreenColors.Background

    val view = LocalView.current

    // Casting the view's context to Activity means this screen must be hosted where LocalView's
    // context is the Activity itself.
    val window = (view.context as Activity).window
    // The hide call sits in the composable body rather than in an effect, so the system bars are
    // hidden again on every recomposition.
    WindowCompat.getInsetsController(window, view).let { controller ->
        @Suppress("DEPRECATION")

        controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars())
    }

    // The IME and navigation bar paddings keep the whole layout above the on-screen keyboard and
    // the navigation bar.
    Box(
        modifier = modifier
            .imePadding()
            .fillMaxSize()
            .navigationBarsPadding(),
    ) {

        // Both offsets share x = 0, so the gradient runs straight down from LightBlue to
        // Background over 2500 pixels; below that it stays at the end colour.
        BackgroundBox(
            modifier = Modifier.fillMaxSize(),
            brush = Brush.linearGradient(
                colors = listOf(
                    MainScreenColors.LightBlue,
                    MainScreenColors.Background,
                ),
                start = Offset(0f, 0f),
                end = Offset(0f, 2500f)
            )
        )

        Column(Modifier.fillMaxSize()) {
            // The top bar gets the view model as well as the collected state, while a clear
            // request is forwarded to requestClearBooking.
            TopBar(
                isPortrait = isPortrait,
                isCompact = isCompact,
                isPhone = isPhone,
                roomUiState = roomUiState,
                meetingsUiState = meetingsUiState,
                isClearing = isClearing,
                onCleared = { viewModel.requestClearBooking() },
                minuteTickState = minuteTickState,
                modifier = modifier,
                viewModel = viewModel,
                contentColor = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.3f)
            )

            Row(
                modifier = modifier
                    .fillMaxSize()
                    .background(color = backgroundColor),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // roomUiState is a delegated property, so Kotlin cannot smart-cast it after the
                // is-check and the explicit cast is needed.
                if (roomUiState is RoomUiState.Error) {
                    ErrorContent(
                        modifier = modifier,
                        message = (roomUiState as RoomUiState.Error).message,
                        viewModel = viewModel
                    )
                } else {
                    Meetings(
                        meetingsUiState = meetingsUiState,
                        minuteTicker = minuteTickState
                    )
                }
            }

            // align(End) places the link at the right edge of the column instead of the default
            // start edge.
            PrivacyPolicyLink(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(top = getNormalSpace(), end = adaptivePadding(bigPaddig = true)),
                color = MaterialTheme.colorScheme.onBackground
            )
        }

        if (viewModel.showPrivacyPolicyDialog) {
            // Dismiss and confirm both call the same handler, so either action closes the dialog
            // in the same way.
            PrivacyPolicyDialog(
                visible = true,
                onDismiss = { viewModel.onDismissPrivacyPolicyDialog() },
                onConfirm = { viewModel.onDismissPrivacyPolicyDialog() }
            )
        }

    }
}

/**
 * Shows the privacy policy title as underlined text, drawn in the given colour at a default alpha
 * of 0.7. A tap opens the policy page through an ACTION_VIEW intent, which the system routes to an
 * app that can show the web address.
 */
@Composable
fun PrivacyPolicyLink(
    modifier: Modifier = Modifier,
    color: Color,
    alpha: Float = 0.7f
) {
    val context = LocalContext.current
    Text(
        modifier = modifier.clickable {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                "https://company.example/disclaimer-2-2/".toUri()
            )
            context.startActivity(browserIntent)
        },
        text = context.resources.getString(R.string.privacy_policy_title),
        color = color.copy(alpha = alpha),
        style = getBodyStyle(isBigSize = true),
        textDecoration = TextDecoration.Underline
    )
}
