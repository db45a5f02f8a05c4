package com.zalvomex.feature.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.model.data.UserMeetingsResource

/**
 * The view model defaults to a Hilt instance tied to the current navigation destination.
 * onNfcRegister has no default, so callers must always supply it.
 */
@Composable
fun MainScreenRoute(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (String) -> Unit,
    onNewMeeting: (String, Long, String) -> Unit,
    onMultiRoom: () -> Unit,
    onAbout: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onLocalSetupClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel = hiltViewModel(),
    onNfcRegister: (String, String) -> Unit,
) {
    // While the screen saver flag is true it replaces the whole screen, so no theme branch is
    // composed and the theme type is not collected.
    val screenSaver by viewModel.screenSaver.collectAsStateWithLifecycle()
    if (screenSaver) {
        ScreenSaver(viewModel, modifier)
    } else {
        val themeUrlType by viewModel.settingsUseCase.themeUrlType.collectAsStateWithLifecycle()
        val localContext = LocalContext.current
        // Theme type 1 shows an image background, 2 a web view, anything else the gradient.
        if (themeUrlType == 1L) {
            MainScreenImageBackground(
                windowSizeClass, onViewSchedule, onNewMeeting, onMultiRoom,
                onNfcRegister, onAbout,
                onLegacyActivation, onCentralSetupClick, onLocalSetupClick,
                modifier, viewModel,
            )
        } else if (themeUrlType == 2L) {
            MainScreenWebView(
                windowSizeClass, onViewSchedule, onNewMeeting, onMultiRoom,
                onNfcRegister, onAbout,
                onLegacyActivation, onCentralSetupClick, onLocalSetupClick,
                modifier, viewModel,
            )
        } else {
            // Arguments are positional and their order differs from the two calls above, so each
            // call must follow its own callee's parameter order. Only the gradient variant
            // receives the connection test, update and exit callbacks.
            MainScreenGradient(
                windowSizeClass, onViewSchedule, onNewMeeting, onMultiRoom,
                onNfcRegister, onAbout,
                onLocalSetupClick, onLegacyActivation, onCentralSetupClick,
                viewModel::onTestConnection,
                viewModel::updateApplication, viewModel::onExitToAndroid,
                modifier, model = viewModel,
            )
        }
    }
}

@Composable
fun ConfirmMeetingDialog(
    resource: UserMeetingsResource?,
    onDismissRequest: () -> Unit,
    onStartMeeting: () -> Unit,
    viewModel: MainScreenViewModel,
) {
    // Resolved from Android resources as an ARGB int, which Color(Int) accepts directly.
    val colorFree = ContextCompat.getColor(
        LocalContext.current,
        com.zalvomex.core.common.R.color.colorFree,
    )
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        Card {
            Column(
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
            ) {
                Text(
                    text = stringResource(R.string.dialog_busy_message),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        textAlign = TextAlign.Center,
                    ),
                )
                // A null resource or a null status shows an empty line rather than failing.
                Text(
                    text = resource?.status.orEmpty(),
                    color = Color(colorFree),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        textAlign = TextAlign.Center,
                        fontStyle = FontStyle.Italic,
                    ),
                )
                CircularProgressIndicator(Modifier.size(28.dp))

                // The only button confirms; declining happens through onDismissRequest, which the
                // dialog calls on back press or an outside tap.
                TextButton(onClick = { onStartMeeting() }) {
                    Text(
                        text = stringResource(id = R.string.yes),
                    )
                }
            }
        }
    }
}
