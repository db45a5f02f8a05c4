/*
 * Shows a local setup screen with the server settings displayed read-only, plus a bottom row of
 * Back, Test, Reload, Reset Setup and Export actions backed by LocalSetupViewModel. The route
 * passes view model methods down as callbacks, puts a confirmation dialog in front of reset, and
 * observes the reset and export state flows. LocalSetupScreen binds its text fields to view model
 * properties and hands the callbacks to BottomBar, which observes the test and reload flows
 * itself. Every Error or Success branch shows a toast or navigates, then calls the matching
 * onDismiss method on the view model. Export first asks the user for a destination document, and
 * only a chosen Uri reaches exportConfig.
 */
package com.zalvomex.feature.local_setup.server_setup

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.NiaOverlayLoadingWheel
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.domain.ExportConfigUiState
import com.zalvomex.core.domain.LocalConfigUiState
import com.zalvomex.core.domain.ResetConfigUiState
import com.zalvomex.core.domain.TestLocalConfigUiState
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.feature.translation.loopmeeting.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Entry point for the screen: it owns the reset confirmation flag and reacts to the reset and
 * export state flows. A reset Success leaves the screen through onNavigateTop, while an export
 * Success only shows a toast. The modifier parameter is accepted but not applied to anything here.
 */
@Composable
fun LocalSetupServerSetupRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onNavigateTop: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LocalSetupViewModel = hiltViewModel(),
) {
    val context = LocalContext.current

    // Held with remember rather than rememberSaveable, so the open or closed state of the dialog
    // lasts only while this composable stays in composition.
    val openAlertDialog = remember { mutableStateOf(false) }

    TrackScreenViewEvent(screenName = "local setup")

    // Read during composition, so the Test button's enabled state is refreshed only when this
    // route recomposes.
    val isTestEnabled = viewModel.isTestEnabled()

    // The Reset Setup button does not reset anything itself; it only opens the dialog below, and
    // the actual reset is called from the dialog's Yes button.
    LocalSetupScreen(
        windowSizeClass = windowSizeClass,
        onBackClick = onBackClick,
        onTestClick = viewModel::onTestClick,
        isTestEnabled = isTestEnabled,
        onReloadRooms = viewModel::onReloadRoomsClick,
        onResetSetupClick = {
            openAlertDialog.value = true
        },
        onExportSettings = viewModel::exportConfig
    )

    when {
        openAlertDialog.value -> {
            // Tapping outside the dialog and pressing No both just close it. Only Yes calls
            // resetSetup, and it closes the dialog in the same click.
            AlertDialog(
                onDismissRequest = { openAlertDialog.value = false },
                confirmButton = {
                    NiaButton(
                        onClick = {
                            viewModel.resetSetup()
                            openAlertDialog.value = false
                        }
                    ) {
                        Text(
                            text = "Yes"
                        )
                    }
                },
                dismissButton = {
                    NiaButton(
                        onClick = {
                            openAlertDialog.value = false
                        }
                    ) {
                        Text("No")
                    }
                },
                title = {
                    Text(
                        text = "Wait!"
                    )
                },
                text = {
                    Text(
                        text = "Are you sure that you want to reset all settings?"
                    )
                }
            )
        }
    }

    // Collected with the lifecycle, so updates to the reset state are not collected while the
    // lifecycle is below STARTED.
    val resetConfigUIState by viewModel.resetLocalConfigUIState.collectAsStateWithLifecycle()

    // The wheel appears only while the reset state is Loading. It enters from one full height
    // above its place and leaves the same way: a wheel 48 px tall starts at offset -48 and slides
    // to 0 while fading in.
    AnimatedVisibility(
        visible = resetConfigUIState is ResetConfigUiState.Loading,
        enter = slideInVertically(initialOffsetY = { fullHeight -> -fullHeight }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { fullHeight -> -fullHeight }) + fadeOut(),
    ) {
        NiaLoadingWheel(
            contentDesc = "Loading"
        )
    }

    // The Loading branch is empty because the AnimatedVisibility above already shows progress for
    // that state.
    when (val uiState = resetConfigUIState) {
        is ResetConfigUiState.Idle -> {}
        is ResetConfigUiState.Loading -> {

        }
        is ResetConfigUiState.Error -> {
            // When the error is a RuntimeException with a cause, the cause's message is shown
            // instead of the wrapper's. For example, a RuntimeException wrapping an exception
            // whose message is "timeout" produces the toast "timeout". Any other error keeps its
            // own message.
            var error: Throwable? = uiState.error
            if(error is RuntimeException) {
                if(error.cause != null) {
                    error = error.cause
                }
            }
            // A null error, or a null message, becomes an empty string, so the toast is still
            // shown, with no text.
            val message = error?.message ?: ""
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // After reporting, the error is handed back to the view model so it can move the reset
            // state out of Error.
            viewModel.onDismissResetLocalConfig()
        }

        is ResetConfigUiState.Success -> {
            // The state is dismissed before navigating away, so the view model is told the reset
            // has been handled before the screen leaves.
            viewModel.onDismissResetLocalConfig()
            onNavigateTop()
        }
    }

    // The export flow is handled in the same way as reset, except that Loading shows a centred
    // overlay wheel and Success stays on this screen.
    val exportConfigUIState by viewModel.exportLocalConfigUIState.collectAsStateWithLifecycle()

    when (val uiState = exportConfigUIState) {
        is ExportConfigUiState.Idle -> {}
        is ExportConfigUiState.Loading -> {
            // The loading label comes from the common string resources, so the overlay wheel's
            // content description follows the app's locale.
            val loadingString = stringResource(id = com.zalvomex.core.common.R.string.loading)

            // The box fills the whole screen, so centring the overlay wheel inside it places the
            // wheel over the screen content, 8 scaled dp below the top edge.
            Box(modifier = Modifier
                .fillMaxSize()
                .padding(top = getLdp(8)),

                contentAlignment = Alignment.TopStart)
            {
                NiaOverlayLoadingWheel(modifier = Modifier.align(Alignment.Center),
                    contentDesc = loadingString)
            }
        }
        is ExportConfigUiState.Error -> {
            // Unwraps the error in the same way as the reset branch: a RuntimeException with a
            // non-null cause contributes the cause's message.
            var error: Throwable? = uiState.error
            if(error is RuntimeException) {
                if(error.cause != null) {
                    error = error.cause
                }
            }
            val message = error?.message ?: ""
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            // The export error is dismissed right after the toast, so the same handling is applied
            // to the export flow as to reset.
            viewModel.onDismissExportLocalConfig()
        }

        is ExportConfigUiState.Success -> {
            // The state is dismissed first and the success toast follows; the user stays on this
            // screen.
            viewModel.onDismissExportLocalConfig()
            Toast.makeText(
                context,
                context.getString(R.string.usb_export_successful),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

/**
 * Lays out the title bar, the server type field, the exchange server URL field, and the email and
 * password fields side by side. A weighted spacer pushes BottomBar to the bottom edge. Field
 * values are read directly from the view model obtained through hiltViewModel, which gives the
 * same instance as the route's when both are hosted under the same ViewModelStoreOwner.
 */
@Composable
private fun LocalSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onTestClick: () -> Unit,
    isTestEnabled: Boolean,
    onReloadRooms: () -> Unit,
    onResetSetupClick: () -> Unit,
    onExportSettings: (uri: Uri) -> Unit,
    viewModel: LocalSetupViewModel = hiltViewModel(),
) {
    val heightCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    // Compact in either dimension
    val isCompact =
        windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact

    // Chooses 90.dp only when heightCompact is false and isCompact is true; in every other case it
    // uses getLdp(120). The value is computed here but not passed to any modifier below.
    val modifierRequiredWidth = when {
        !heightCompact && isCompact -> {
            90.dp
        }
        else -> {
            getLdp(120)
        }
    }

    // A compact width or height gives the bottom bar 48.dp, still room for its buttons.
    val modifierRequiredHeight = when {
        isCompact -> {
            48.dp
        }
        else -> {
            getLdp(120)
        }
    }

    val context = LocalContext.current

    // The shared spacing value is used for the top bar padding and for every gap between fields.
    val normalSpace = getNormalSpace()

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(
            title = stringResource(R.string.local_setup),
            padding = normalSpace,
            modifier = Modifier
                .fillMaxWidth(),
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = getLdp(16)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // Server type
            Text(
                text = stringResource(R.string.server_type),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = getLdp(4)),
                fontSize = getLsp(22)
            )

            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = getLdp(4)), contentAlignment = Alignment.TopStart)
            {
                // In a compact window the text is a fixed 16.sp; otherwise it is getLsp(25).
                val textWhite: TextStyle = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = if(isCompact) 16.sp else getLsp(25), textAlign = TextAlign.Start)

                // Shows the label of the selected server type. spinnerSelectedIndex must be a
                // valid index into items, or this lookup throws while composing. The field is
                // disabled and read-only, so it cannot be changed here.
                TextField(modifier = Modifier
                    .fillMaxWidth(),
                    enabled = false,
                    value = viewModel.items[viewModel.spinnerSelectedIndex], onValueChange = {
                    },
                    readOnly = true,
                    textStyle = textWhite,

                    singleLine = true,

                )
            }

            Spacer(modifier = Modifier.height(normalSpace))

            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Redefined in this column with the same rule as the server type field, so all
                // editable-looking fields share one style.
                val textWhite: TextStyle = TextStyle(color = MaterialTheme.colorScheme.onBackground, fontSize = if(isCompact) 16.sp else getLsp(25), textAlign = TextAlign.Start)
                Text(
                    text = stringResource(R.string.exchange_server_url),
                    modifier = Modifier.padding(vertical = getLdp(4)),
                    fontSize = getLsp(22)
                )

                // With enabled set to false the field takes no input, so the setServerUrlParam
                // callback is not triggered from this screen while it stays disabled.
                TextField(
                    modifier = Modifier
                        .fillMaxWidth(),
                    enabled = false,
                    value = viewModel.serverUrl, onValueChange = { newString ->
                        viewModel.setServerUrlParam(newString)

                    },
                    readOnly = false,
                    textStyle = textWhite,
                    keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                    singleLine = true,
                )

                Spacer(modifier = Modifier.height(normalSpace))

                val email = stringResource(R.string.user_email)
                val password = stringResource(R.string.password)

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // User Email
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = email,
                            modifier = Modifier.padding(vertical = getLdp(4)),
                            fontSize = getLsp(22)
                        )
                        // Email field: it takes half of the row through weight(1f). Being
                        // disabled, it only displays userName.
                        TextField(
                            modifier = Modifier
                                .fillMaxWidth(),
                            enabled = false,
                            value = viewModel.userName, onValueChange = { newString ->
                                viewModel.setUserNameParam(newString)
                            },
                            readOnly = false,
                            textStyle = textWhite,
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
                            singleLine = false,
                        )
                    }

                    Spacer(modifier = Modifier.width(normalSpace))

                    // Password
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        Text(
                            text = password,
                            modifier = Modifier.padding(vertical = getLdp(4)),
                            fontSize = getLsp(22)
                        )
                        // PasswordVisualTransformation masks each character on screen, but the
                        // value in the view model is still the plain text. The field is disabled
                        // like the others, so it is display only.
                        TextField(
                            modifier = Modifier
                                .fillMaxWidth(),
                            enabled = false,
                            value = viewModel.password,
                            onValueChange = { newString ->
                                viewModel.setPasswordParam(newString)
                            },
                            readOnly = false,
                            textStyle = textWhite,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
                            singleLine = false,
                        )
                    }
                }
            }
        }

        // This spacer takes up all the height left over in the outer column, which keeps the
        // bottom bar at the bottom edge. The bar's height is set by modifierRequiredHeight.
        Spacer(modifier = Modifier.weight(1f))

        // Bottom buttons
        BottomBar(
            modifier = Modifier
                .height(modifierRequiredHeight)
                .fillMaxWidth(),
            onBackClick = onBackClick,
            onTestClick = onTestClick,
            isTestEnabled = isTestEnabled,
            onReloadRoomsClick = onReloadRooms,
            onResetSetupClick = onResetSetupClick,
            onExportSettings = onExportSettings
        )
    }
}

/**
 * Bottom action row. Back, Reset Setup and Export only forward to callbacks. Test and Reload also
 * collect their own state flows from the view model and show a spinner next to the button, or a
 * toast, based on the result.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onTestClick: () -> Unit,
    isTestEnabled: Boolean,
    onReloadRoomsClick: () -> Unit,
    onResetSetupClick: () -> Unit,
    onExportSettings: (Uri) -> Unit,
    viewModel: LocalSetupViewModel = hiltViewModel(),
) {
    val context = LocalContext.current

    // Opens the system document creator. If the user cancels, the result Uri is null and nothing
    // is exported.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument(),
        onResult = { uri: Uri? ->
            uri?.let {
                // The chosen Uri is passed up to onExportSettings, which the route connects to
                // exportConfig.
                onExportSettings(uri)
            }

        }
    )

    // Weighted spacers split the free width of this row: four take one share each and the last
    // takes two, so with 60 dp free each gap is 10 dp and the trailing gap is 20 dp.
    Row (
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Absolute.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Back
        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier.padding(start = getLdp(8)),
            text = { Text(
                text = "Back"
            )},
            icon = {
                Image(
                    painter = painterResource(id = com.zalvomex.core.designsystem.R.drawable.ic_back_arrow),
                    modifier = Modifier.size(24.dp),
                    contentDescription = null
                )
            }
        )
        Spacer(Modifier.weight(1f))
        // Test connection
        Row(
            modifier = Modifier
                .padding(end = getLdp(8)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Disabled whenever isTestEnabled is false, so no test can be started until the view
            // model reports that one is allowed.
            NiaBottomOutlinedButton(
                onClick = {
                    onTestClick()
                },
                modifier = Modifier,
                enabled = isTestEnabled,
                text = {
                    Text(text = "Test")
                }
            )

            // Test results are observed here, not in the route, so the loading wheel appears right
            // beside the Test button.
            val testConfigUIState by viewModel.testUIState.collectAsStateWithLifecycle()

            when (val uiState = testConfigUIState) {
                is TestLocalConfigUiState.Idle -> {}
                is TestLocalConfigUiState.Loading -> {
                    NiaLoadingWheel(
                        contentDesc = "Loading"
                    )
                }
                is TestLocalConfigUiState.Error -> {
                    // Unwraps the error in the same way as the route: a RuntimeException with a
                    // cause contributes the cause's message.
                    var error: Throwable? = uiState.error
                    if(error is RuntimeException) {
                        if(error.cause != null) {
                            error = error.cause
                        }
                    }
                    val message = error?.message ?: ""
                    // The toast text is the connection error string, a blank line, then the
                    // message, which may be empty.
                    Toast.makeText(context, context.getString(R.string.connection_error) + "\n\n${message}", Toast.LENGTH_SHORT).show()
                    // Dismissed after the toast so the view model can move the test state out of
                    // Error.
                    viewModel.onDismissTest()
                }

                is TestLocalConfigUiState.Success -> {
                    viewModel.onDismissTest()
                    Toast.makeText(context, context.getString(R.string.connection_ready), Toast.LENGTH_SHORT).show()
                }
            }
        }

        Spacer(Modifier.weight(1f))
        // Reload Rooms
        Row(
            modifier = Modifier
                .padding(end = getLdp(8)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // Always enabled, unlike Test, so a reload can be asked for at any time.
            NiaBottomOutlinedButton(
                onClick = {
                    onReloadRoomsClick()
                },
                modifier = Modifier,
                enabled = true,
                text = {
                    Text(text = "Reload")
                }
            )

            // Reload results are observed next to the button in the same way as the test results,
            // using configUIState.
            val configUIState by viewModel.configUIState.collectAsStateWithLifecycle()

            when (val uiState = configUIState) {
                is LocalConfigUiState.Idle -> {}
                is LocalConfigUiState.Loading -> {
                    NiaLoadingWheel(
                        contentDesc = "Loading"
                    )
                }
                is LocalConfigUiState.Error -> {
                    var error: Throwable? = uiState.error
                    if(error is RuntimeException) {
                        if(error.cause != null) {
                            error = error.cause
                        }
                    }
                    val message = error?.message ?: ""
                    // A reload error shows only the unwrapped message, with no prefix string,
                    // unlike the Test error toast.
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    viewModel.onDismissReloadRooms()
                }

                is LocalConfigUiState.Success -> {
                    viewModel.onDismissReloadRooms()
                    // On success, the dismissal comes before the plain "OK" toast.
                    Toast.makeText(context, "OK", Toast.LENGTH_SHORT).show()
                }
            }
        }

        Spacer(Modifier.weight(1f))

        // Reset Setup

        NiaBottomOutlinedButton(
            onClick = onResetSetupClick,
            modifier = Modifier.padding(start = getLdp(8)),
            text = {
                Text(
                    text = "Reset Setup",
                )
            }
        )

        // The Export click builds the file name "export", then a timestamp of day, month,
        // four-digit year, hours from 00 to 23, minutes and seconds formatted in the default
        // locale, then ".lmc". The name is offered to the document creator as the suggested title.
        Spacer(Modifier.weight(1f))

        // Export

        NiaBottomOutlinedButton(
            onClick = {
                val filename = "export" + SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(Date()) + ".lmc"
                launcher.launch(filename)
            },
            modifier = Modifier.padding(start = getLdp(8)),
            text = {
                Text(
                    text = "Export",
                )
            }
        )

        // This spacer has twice the weight of the others, so the trailing gap after Export is
        // twice as wide as each gap between buttons.
        Spacer(Modifier.weight(2f))
    }
}
