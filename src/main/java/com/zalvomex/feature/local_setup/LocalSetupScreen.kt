/*
 * Builds the local-server setup screen in Jetpack Compose: a server-type picker, a server URL
 * field and email and password fields, above a bottom bar with Back, Test and Finish buttons.
 * LocalSetupRoute collects the finish-enabled flag from LocalSetupViewModel and passes it, with
 * the view model's click handlers, to LocalSetupScreen, which lays out the form and forwards the
 * same handlers to BottomBar. Each field reads its value from the view model and sends edits back
 * through a setter, so the view model holds all form state. BottomBar watches the view model's
 * test and config UI states, shows a loading wheel or a toast for each outcome, and then calls the
 * matching dismiss method.
 */
package com.zalvomex.feature.local_setup

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.domain.LocalConfigUiState
import com.zalvomex.core.domain.TestLocalConfigUiState
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.feature.translation.loopmeeting.R

/**
 * Entry point for the destination. hiltViewModel() scopes the view model to the current
 * ViewModelStoreOwner, so the hiltViewModel() defaults in LocalSetupScreen and BottomBar resolve
 * to this same instance when they are composed under the same owner.
 */
@Composable
internal fun LocalSetupRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LocalSetupViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // emission recomposes the Finish button's enabled state. isTestEnabled, by contrast, is read
    // as a plain property each time this route recomposes.
    val setupEnabled by viewModel.isFinishEnabled.collectAsStateWithLifecycle()

    TrackScreenViewEvent(screenName = "local setup")

    LocalSetupScreen(
        windowSizeClass = windowSizeClass,
        onBackClick = onBackClick,
        onTestClick = viewModel::onTestClick,
        isTestEnabled = viewModel.isTestEnabled,
        onFinishClick = viewModel::onFinishClick,
        isFinishEnabled = setupEnabled,
    )

    AnimatedVisibility(
        visible = false,
        enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut(),
    ) {
    }
}

/**
 * Lays out the form top to bottom. The callbacks and enabled flags come from the route, but the
 * fields talk to the view model directly through its own hiltViewModel() default.
 */
@Composable
private fun LocalSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onTestClick: () -> Unit,
    isTestEnabled: Boolean,
    onFinishClick: () -> Unit,
    isFinishEnabled: Boolean,
    viewModel: LocalSetupViewModel = hiltViewModel(),
) {
    // A device counts as compact if either dimension is Compact. For example, a Compact width with
    // a Medium height gives usePortrait = true and compactTopBar = true.
    val usePortrait: Boolean = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    val isShort: Boolean = windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    val compactTopBar = usePortrait || isShort
    val bottomBarSpace = if (!usePortrait && compactTopBar) 90.dp
        else 120.ldp
    // The height follows three cases. A Compact width gives 0.dp. A non-Compact width with a
    // Compact height gives 48.dp. Anything else gives 120.ldp. For example, Expanded width with
    // Compact height gives usePortrait = false and compactTopBar = true, so the result is 48.dp.
    val bottomNavHeight = if (usePortrait) 0.dp
        else if (compactTopBar) 48.dp
        else 120.ldp
    val context = LocalContext.current
    val innerSpace = normalSpace

    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TopBar(
            stringResource(R.string.local_setup),
            innerSpace,
            Modifier.fillMaxWidth(),
        )

        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.ldp)
        ) {
            Text(
                text = stringResource(R.string.server_type),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.ldp),
                fontSize = 22.lsp
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.ldp)
            ) {
                // A display-only field showing the current server type. spinnerSelectedIndex must
                // be a valid index into items, or the lookup throws. enabled = false keeps the
                // field from taking focus or opening the keyboard, and the empty onValueChange
                // ignores any edit.
                TextField(
                    value = viewModel.items[viewModel.spinnerSelectedIndex],
                    onValueChange = {},
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(Unit) {
                            // The pointerInput sits on the field's modifier, so it still receives
                            // taps even though the field is disabled. A single tap is the only
                            // gesture that does anything: it opens the menu.
                            detectTapGestures(
                                onDoubleTap = { },
                                onLongPress = { },
                                onTap = {
                                    viewModel.expandSpinner(true)
                                },
                                onPress = { },
                            )
                        },
                    enabled = false,
                    readOnly = true,
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = if (compactTopBar) 16.sp else 25.lsp,
                        textAlign = TextAlign.Start
                    ),
                    singleLine = true,
                    trailingIcon = {
                        Icon(Icons.Default.ArrowDropDown, contentDescription = null)
                    },
                )
                // Opens whenever spinnerExpanded is true. A tap outside the menu or a back press
                // triggers onDismissRequest, which closes it again through expandSpinner(false).
                DropdownMenu(
                    expanded = viewModel.spinnerExpanded,
                    onDismissRequest = { viewModel.expandSpinner(false) },
                    modifier = Modifier
                        .padding(horizontal = 16.ldp)
                        .fillMaxWidth()
                ) {
                    // Lists items in their stored order. The position i is what gets stored, so
                    // the field above shows items[i]. Clicking an item selects it first and then
                    // closes the menu.
                    viewModel.items.forEachIndexed { i, s ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    text = s,
                                    modifier = Modifier.padding(vertical = 8.ldp),
                                    fontSize = if (compactTopBar) 16.sp else 25.lsp
                                )
                            },
                            onClick = {
                                viewModel.setSpinnerIndex(i)
                                viewModel.expandSpinner(false)
                            },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
            }
            Spacer(Modifier.height(innerSpace))

            Column(
                modifier = Modifier
            ) {
                Text(
                    text = stringResource(R.string.exchange_server_url),
                    modifier = Modifier
                        .padding(vertical = 4.ldp),
                    fontSize = 22.lsp
                )
                // A controlled field: it always shows viewModel.serverUrl, so typed text appears
                // only once setServerUrlParam is reflected in that property. ImeAction.Next gives
                // the keyboard a Next key instead of a newline.
                TextField(
                    value = viewModel.serverUrl,
                    onValueChange = { viewModel.setServerUrlParam(it) },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = if (compactTopBar) 16.sp else 25.lsp,
                        textAlign = TextAlign.Start
                    ),
                    keyboardOptions = KeyboardOptions.Default.copy(
                        imeAction = ImeAction.Next
                    ),
                    singleLine = true,
                )
                Spacer(Modifier.height(innerSpace))

                // Both columns carry weight(1f), so after the innerSpace spacer they split the
                // remaining row width equally between email and password.
                Row(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(R.string.user_email),
                            modifier = Modifier
                                .padding(vertical = 4.ldp),
                            fontSize = 22.lsp
                        )
                        TextField(
                            value = viewModel.userName,
                            onValueChange = { viewModel.setUserNameParam(it) },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = if (compactTopBar) 16.sp else 25.lsp,
                                textAlign = TextAlign.Start
                            ),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                imeAction = ImeAction.Next
                            ),
                        )
                    }
                    Spacer(Modifier.width(innerSpace))
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(R.string.password),
                            modifier = Modifier
                                .padding(vertical = 4.ldp),
                            fontSize = 22.lsp
                        )
                        // PasswordVisualTransformation masks only what is drawn. The view model
                        // still receives and holds the plain text through setPasswordParam.
                        // ImeAction.Done marks this as the last field.
                        TextField(
                            value = viewModel.password,
                            onValueChange = { viewModel.setPasswordParam(it) },
                            modifier = Modifier.fillMaxWidth(),
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = if (compactTopBar) 16.sp else 25.lsp,
                                textAlign = TextAlign.Start
                            ),
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                imeAction = ImeAction.Done
                            )
                        )
                    }
                }
            }
        }
        // Takes up all leftover vertical space in the outer Column, which pushes the bottom bar to
        // the bottom edge.
        Spacer(Modifier.weight(1f))


        BottomBar(
            modifier = Modifier
                .height(bottomNavHeight)
                .fillMaxWidth(),
            onBackClick = onBackClick,
            onTestClick = onTestClick,
            isTestEnabled = isTestEnabled,
            onFinishClick = onFinishClick,
            isFinishEnabled = isFinishEnabled,
        )
    }
}

/**
 * A three-slot bar laid out with ConstraintLayout. Beside the Test and Finish buttons it renders
 * the view model's test and config states, and it turns each finished result into a toast.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onTestClick: () -> Unit,
    isTestEnabled: Boolean,
    onFinishClick: () -> Unit,
    isFinishEnabled: Boolean,
    viewModel: LocalSetupViewModel = hiltViewModel(),
) {
    val cxt = LocalContext.current
    ConstraintLayout(
        modifier = Modifier
            .height(120.ldp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
    ) {
        // One reference per constrained child. The Test row's constraints point at both of the
        // other two references.
        val (backButton, testButton, finishButton) = createRefs()

        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier
                .padding(start = 8.ldp)
                .constrainAs(backButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = { Text(text = stringResource(R.string.back)) },
            leadingIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
        )

        Row(
            modifier = Modifier
                .padding(end = 8.ldp)
                .constrainAs(testButton) {
                    // Linking start to Back's end and end to Finish's start, with top and bottom
                    // tied to the parent, centres the Test row in the gap between the two outer
                    // buttons.
                    start.linkTo(backButton.end)
                    end.linkTo(finishButton.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // Keyed on onTestClick, so the button gets the same lambda across recompositions until
            // the caller passes a different handler.
            val testClick = remember(onTestClick) { { onTestClick() } }
            NiaBottomOutlinedButton(
                onClick = testClick,
                modifier = Modifier,
                enabled = isTestEnabled,
                text = { Text(text = stringResource(R.string.test)) },
            )

            // The loading wheel sits in the same Row, to the right of the Test button, for as long
            // as the state is Loading. Any state besides Loading, Error and Success adds nothing.
            when(val uiState = viewModel.testUIState.collectAsStateWithLifecycle().value) {
                is TestLocalConfigUiState.Loading -> NiaLoadingWheel(contentDesc = "Loading")
                is TestLocalConfigUiState.Error -> {
                    // Show the cause of a wrapping RuntimeException when there is one
                    val exception = if (uiState.error is RuntimeException && uiState.error.cause != null) {
                        // Any RuntimeException subclass counts here, such as
                        // IllegalStateException. For example, RuntimeException(cause = an
                        // exception with message "timeout") yields the cause, so err becomes
                        // "timeout".
                        uiState.error.cause!!
                    } else uiState.error
                    // If the chosen exception is null or has no message, err is empty and the
                    // toast shows only the prefix text.
                    val err = exception?.message ?: ""
                    // The toast reads as the connection_error string, a blank line, then the
                    // message. For the "timeout" example it is that string followed by
                    // "\n\ntimeout".
                    Toast.makeText(
                        cxt,
                        cxt.getString(R.string.connection_error) + "\n\n" + err,
                        Toast.LENGTH_SHORT
                    ).show()
                    // The toast is shown during composition, so every recomposition that still
                    // sees Error would show it again. onDismissTest is called right after it each
                    // time.
                    viewModel.onDismissTest()
                }
                is TestLocalConfigUiState.Success -> {
                    // On success, dismiss runs before the toast. Either way, both happen in this
                    // same composition pass.
                    viewModel.onDismissTest()
                    Toast.makeText(cxt, cxt.getString(R.string.connection_ready), Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }

        Row(
            modifier = Modifier
                .padding(end = 8.ldp)
                .constrainAs(finishButton) {
                    // Pinned to the parent's end and centred vertically, mirroring the Back button
                    // on the start side.
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            val finishClick = remember(onFinishClick) { { onFinishClick() } }
            NiaBottomOutlinedButton(
                onClick = finishClick,
                modifier = Modifier,
                enabled = isFinishEnabled,
                text = { Text(text = stringResource(R.string.finish)) },
                trailingIcon = { Icon(Icons.Default.Check, contentDescription = null) }
            )

            // Mirrors the Test block, but for the save started by onFinishClick. The wheel appears
            // beside the Finish button while the state is Loading.
            when (val uiState = viewModel.configUIState.collectAsStateWithLifecycle().value) {
                is LocalConfigUiState.Loading -> NiaLoadingWheel(contentDesc = "Loading")
                is LocalConfigUiState.Error -> {
                    // Show the cause of a wrapping RuntimeException when there is one
                    val exception = if (uiState.error is RuntimeException && uiState.error.cause != null) {
                        uiState.error.cause!!
                    } else uiState.error
                    // Unlike the test error, this toast has no connection_error prefix. It shows
                    // only the message, so a message-less error produces an empty toast.
                    val err = exception?.message ?: ""
                    Toast.makeText(
                        cxt,
                        err,
                        Toast.LENGTH_SHORT
                    ).show()
                    // Called after the toast, for the same reason as onDismissTest: the toast
                    // repeats on any recomposition that still sees this state.
                    viewModel.onDismiss()
                }
                is LocalConfigUiState.Success -> {
                    // After dismissing, it shows a fixed "OK" toast and then calls the same
                    // onBackClick that the Back button uses, so a successful Finish leaves the
                    // screen.
                    viewModel.onDismiss()
                    Toast.makeText(cxt, "OK", Toast.LENGTH_SHORT).show()
                    onBackClick()
                }
                else -> {}
            }
        }

    }
}
