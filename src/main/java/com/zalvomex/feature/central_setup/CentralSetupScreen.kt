/*
 * Renders a setup form where the user types a configuration code and an install password and flips
 * a verify switch, then finishes setup from a bottom bar. CentralSetupScreen collects the view
 * model's flows and passes the values down to code, verify and install, which send each edit back
 * through view model callbacks. BottomBar calls onFinishClick, either directly or after a confirm
 * dialog, and the screen reacts to centralConfigUIState. Loading shows a spinner, Error shows a
 * Toast and calls onDismiss, and Success calls onDismiss and then onComplete. Each child gets its
 * view model from its own hiltViewModel() default, so they share state only when they resolve from
 * the same ViewModelStoreOwner.
 */
package com.zalvomex.feature.central_setup

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.TextSwitch
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.domain.CentralConfigError
import com.zalvomex.core.domain.CentralConfigException
import com.zalvomex.core.domain.CentralConfigUiState
import com.zalvomex.core.ui.TrackScreenViewEvent
import com.zalvomex.feature.translation.loopmeeting.R
import java.net.ConnectException

/**
 * Entry point for navigation: records a screen view under the name "central setup" and then draws
 * the screen with the window size and the two callbacks.
 */
@Composable
fun CentralSetupRoute(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onComplete: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: CentralSetupViewModel = hiltViewModel(),
) {
    TrackScreenViewEvent(screenName = "central setup")
    CentralSetupScreen(windowSizeClass, onBackClick, onComplete)
}


/**
 * Chooses a tablet or narrow layout from the window size class and wires the form to the view
 * model. It also turns the config UI state into a spinner, a Toast or completion.
 */
@Composable
private fun CentralSetupScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onComplete: () -> Unit,
    viewModel: CentralSetupViewModel = hiltViewModel()
) {
    // Each flow is collected with lifecycle awareness, so these values stop updating while the
    // lifecycle is below STARTED.
    val configurationCode by
    viewModel.configurationCode.collectAsStateWithLifecycle()
    val installPassword by viewModel.installPassword.collectAsStateWithLifecycle()
    val verifyConfig by viewModel.verifyConfig.collectAsStateWithLifecycle()
    // A window counts as a phone if either dimension is Compact. For example, a landscape phone
    // with Medium width and Compact height is a phone even though its width is not Compact.
    val isPhone =
        windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact ||
            windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    val isTablet = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded
    val isCompactWidth = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    val topHeight = if (!isCompactWidth && isPhone) 90.dp else 120.ldp
    // Compact width gives 0.dp, other phone windows give 48.dp and everything else gives 120.ldp.
    val bottomHeight = if (isCompactWidth) 0.dp else if (isPhone) 48.dp else 120.ldp
    val context = LocalContext.current
    val spaceFromTop = normalSpace
    val centralConfigUiState by viewModel.centralConfigUIState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TopBar(
            stringResource(R.string.central_setup),
            spaceFromTop,
            modifier =
            Modifier
                .fillMaxWidth()
        ) {
            // The hint goes in the top bar only on expanded, non-phone windows. The case where the
            // width is expanded but the height is compact is handled at 126, so the hint appears
            // once per layout.
            if (isTablet && !isPhone) {
                Text(
                    text = stringResource(R.string.for_config_code),
                    fontSize = 22.lsp,
                )
            }
        }

        // On expanded width, the code and verify controls sit in one column and the password sits
        // in a second column beside them.
        if (isTablet) {
            // tablet
            Column(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.ldp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Expanded width with compact height: the top bar skips the hint, so it is shown
                // here instead.
                if (isPhone) {
                    Text(
                        text = stringResource(R.string.for_config_code),
                        fontSize = 22.lsp,
                    )
                }
                Row {
                    Column(Modifier.padding(16.ldp)) {
                        code(configurationCode, isPhone = isPhone)
                        Spacer(Modifier.height(16.ldp))
                        verify(verifyConfig, isPhone = isPhone)
                    }
                    Spacer(Modifier.width(16.ldp))
                    Column(Modifier.padding(16.ldp)) {
                        install(installPassword, isPhone = isPhone)
                    }
                }
            }
        } else {
            // Narrow and medium windows use a single column, centred by the equal-weight spacers
            // on both sides.
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Spacer(Modifier.weight(1f))
                Column(
                    Modifier.wrapContentHeight(),
                    horizontalAlignment = Alignment.Start
                ) {
                    code(configurationCode, isPhone = isPhone)
                    Spacer(Modifier.height(16.ldp))
                    Text(
                        text = stringResource(R.string.for_config_code),
                        modifier =
                        Modifier.width(
                            400.ldp
                        ),
                        fontSize = 22.lsp,
                    )
                    Spacer(Modifier.height(16.ldp))
                    verify(verifyConfig, isPhone = isPhone)
                    Spacer(Modifier.height(16.ldp))
                    install(installPassword, isPhone = isPhone)
                }
                Spacer(Modifier.weight(1f))
            }
        }
        // Takes all remaining height in the fill-max-size column, which pins the bottom bar to the
        // bottom.
        Spacer(Modifier.weight(1f))
        BottomBar(
            Modifier.height(bottomHeight).fillMaxWidth(),
            onBackClick, onComplete,
            isFinishEnabled = configurationCode.isNotEmpty()
        )
    }

    // The spinner is visible only in Loading. It enters by sliding down from one full height above
    // its place and exits by sliding back up, fading in both cases.
    val isVisible = centralConfigUiState is CentralConfigUiState.Loading
    val enter = slideInVertically { height -> -height } + fadeIn()
    AnimatedVisibility(
        visible = isVisible,
        enter = enter,
        exit = slideOutVertically { -it } + fadeOut()
    ) {
        CircularProgressIndicator()
    }
    // These branches run during composition. The Toast, onDismiss and onComplete fire each time
    // the Error or Success branch is composed.
    when (val state = centralConfigUiState) {
        is CentralConfigUiState.Loading -> Unit
        is CentralConfigUiState.Idle -> Unit
        is CentralConfigUiState.Error -> {
            var error: Throwable? = state.error
            // Unwraps one level of RuntimeException. For example, a RuntimeException whose cause
            // is a ConnectException becomes that ConnectException and reaches the last branch
            // below.
            if (error is RuntimeException && error.cause != null) {
                error = error.cause
            }
            // Falls back to an empty message when there is no error or it has no message, so the
            // Toast still shows.
            var message = error?.message ?: ""
            val code = if (error is CentralConfigException) error.code else null
            // Known CentralConfigException codes win and are checked first. Otherwise only an
            // exact ConnectException class, not a subclass, gets the connection text plus a blank
            // line and its own message.
            if (code == CentralConfigError.NotJsonError) message = context.getString(R.string.connection_error)
            else if (code == CentralConfigError.PasswordError) message = context.getString(R.string.password_error)
            else if (code == CentralConfigError.ConnectionError) message = context.getString(R.string.connection_error)
            else if (error?.javaClass == ConnectException::class.java) message = context.getString(R.string.connection_error) + "\n\n" + error?.message
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            viewModel.onDismiss()
        }
        is CentralConfigUiState.Success -> {
            // Clears the state first and then leaves the screen through the caller's onComplete.
            viewModel.onDismiss()
            onComplete()
        }
    }
}


/**
 * A masked, single-line password field that sends every keystroke to onInstallPasswordChanged.
 * Phones use plain sp sizes and larger windows use lsp.
 */
@Composable
private fun install(
    installPassword: String,
    viewModel: CentralSetupViewModel = hiltViewModel(),
    isPhone : Boolean,
) {
    val install = stringResource(R.string.install_password)
    Text(text = install,
        fontSize = if(isPhone) 20.sp else 30.lsp)
    TextField(
        value = installPassword, onValueChange = { viewModel.onInstallPasswordChanged(it) },
        Modifier,
        textStyle = TextStyle(fontSize = if(isPhone) 28.sp else 38.lsp),
        visualTransformation = PasswordVisualTransformation(),
        singleLine = true,
    )
}


/**
 * Binds the verify flag to a labelled switch and reports each toggle through
 * onVerifyConfigChanged.
 */
@Composable
fun verify(
    verifyConfig: Boolean,
    viewModel : CentralSetupViewModel = hiltViewModel(),
    isPhone : Boolean
){
    val verifyText = stringResource(R.string.verify_config)
    TextSwitch(verifyText, verifyConfig) { viewModel.onVerifyConfigChanged(it) }
}

/**
 * Label plus single-line code field. Phones use sp font sizes and other windows use lsp.
 */
@Composable
fun code(
    configurationCode : String,
    viewModel: CentralSetupViewModel = hiltViewModel(),
    isPhone : Boolean
){
    Text(
        text = stringResource(R.string.configuraton_code),
        modifier =
        Modifier,
        fontSize = if(isPhone) 20.sp else 30.lsp
    )
    TextField(
        value = configurationCode,
        onValueChange = {
            viewModel.onConfigurationCodeChanged(it.uppercase())
        },
        modifier =
        Modifier
            .widthIn(360.ldp, max = 460.ldp),
        textStyle =
        TextStyle(
            fontSize = if (isPhone) 28.sp else 38.lsp
        ),
        singleLine = true,
    )
}


/**
 * Back and Finish buttons pinned to opposite edges. Finish asks for confirmation unless the
 * preferences say setup already completed.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onComplete: () -> Unit,
    viewModel: CentralSetupViewModel = hiltViewModel(),
    isFinishEnabled: Boolean,

    ) {
    // Read straight from preferences during composition and not observed, so a change is picked up
    // only when this composable recomposes.
    val setupComplete = viewModel.utils.preferences().getBoolean("no.loopmeeting.setup_completel", false)
    // Dialog visibility is remembered across recompositions and starts hidden.
    val showDialog = remember { mutableStateOf(false) }
    if (showDialog.value) {
        // Confirming runs onFinishClick, then applies the stored language (defaulting to "no") and
        // hides the dialog. Cancel or dismissing only hides it.
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            confirmButton = { NiaButton(onClick = {
                viewModel.onFinishClick()
                viewModel.utils.changeLanguage(viewModel.utils.preferences().getString("no.loopmeeting.language", "no"))
                showDialog.value = false }) { Text(text = "OK") } },
            dismissButton = { NiaButton(onClick = { showDialog.value = false }) { Text(text = "Cancel") } },
            title = { Text(text = "Finish setup") },
            text = { Text(text = "Apply the configuration and finish the setup?") },
        )
    }

    // The passed modifier is not applied; the bar uses its own fixed height.
    ConstraintLayout(
        modifier = Modifier
            .height(120.ldp)
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Two constraint references, one for each button, that let them be anchored independently.
        val (back, complete) = createRefs()
        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier =
            Modifier
                .padding(start = 8.ldp)
                .constrainAs(back) {
                    // Start-aligned and vertically centred by linking both top and bottom to the
                    // parent.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = { Text(text = "Back") },
            leadingIcon = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
        )

        // When setup was already completed, finishing skips the dialog and calls onFinishClick
        // straight away.
        NiaBottomOutlinedButton(
            onClick = {
                if (setupComplete) viewModel.onFinishClick()
                else {
                    showDialog.value = true
                }
            },
            modifier =
                Modifier
                    .padding(end = 8.ldp)
                    .constrainAs(complete) {
                        // Mirrors the Back button at the end edge, again vertically centred.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
            enabled = isFinishEnabled,
            text = { Text(text = "Finish") },
            trailingIcon = { Icon(Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null) },
        )
    }
}
