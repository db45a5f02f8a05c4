/*
 * Builds the About screen in Jetpack Compose: a route takes the Hilt-provided AboutViewModel and
 * passes it on to a private screen composable. The screen collects the view model's flows into
 * state and lays out three parts in a column: a header, a centred scrollable block with the logo,
 * texts, version and database size, and a bottom bar. For reception devices it can also show a row
 * of multi-room size choices and a logo switch. User actions go straight back to view model
 * setters, so highlights and switches change only when the collected state changes. The bottom bar
 * shows each operation's loading, error or success state next to its button. It shows a spinner
 * for loading and a toast for error or success, then calls the matching dismiss method.
 */
package com.zalvomex.feature.about

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.getDoubleSpace
import com.zalvomex.core.designsystem.getHalfSpace
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.domain.CentralConfigUiState
import com.zalvomex.core.domain.PrintState
import com.zalvomex.core.domain.RestartSocketStatus
import com.zalvomex.params.BuildConfig

/**
 * Navigation entry point; the view model defaults to the one Hilt scopes to the current
 * destination, and the reload callback is bound to reloadCentralConfig by method reference, so the
 * screen never calls that method by name.
 */
@Composable
internal fun AboutRoute(
    windowSizeClass: WindowSizeClass,
    onSettingsClick: (Boolean, Boolean) -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: AboutViewModel = hiltViewModel(),
) {
    AboutScreen(
        windowSizeClass = windowSizeClass,
        onBackClick = onBackClick,
        onReloadSettingsClick = viewModel::reloadCentralConfig,
        onSettingsClick = onSettingsClick,
        viewModel = viewModel,
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AboutScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onReloadSettingsClick: () -> Unit,
    onSettingsClick: (Boolean, Boolean) -> Unit,
    viewModel: AboutViewModel,
    ) {
    // isSmall is true when either dimension is compact: a compact-width phone gives isSmall true
    // and a bottom bar height of 0.dp, a wide window with compact height gives 48.dp, and any
    // other window gives getLdp(120).
    val isCompactWidth = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    val isSmall = isCompactWidth || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    val bottomBarHeight = if (isCompactWidth) 0.dp else if (isSmall) 48.dp else getLdp(120)
    val scrollState = rememberScrollState()
    val normal = getNormalSpace()
    val context = LocalContext.current
    // Collected with the lifecycle, so the flows are only observed while the lifecycle is at least
    // STARTED, and each new value recomposes the readers below.
    val multiRoomState by viewModel.multiRoomState.collectAsStateWithLifecycle()
    val multiRoomLogoState by viewModel.multiRoomLogoState.collectAsStateWithLifecycle()
    val isReception by viewModel.settingsUseCase.isReception.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .background(color = MaterialTheme.colorScheme.background)
    ) {
        TopBar(
            title = stringResource(id = R.string.about),
            padding = normal,
            modifier = Modifier.fillMaxWidth(),
        )

        // weight(1f) gives this box all height left over after the top bar, the optional reception
        // row and the bottom bar, so those keep their own size and only this part scrolls.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState),
            ) {
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    modifier = Modifier
                        .padding(start = normal, end = normal),
                ) {
                    Image(
                        painter = painterResource(R.drawable.logo_app),
                        contentDescription = null,
                        modifier = Modifier
                            .wrapContentSize()
                            .align(Alignment.CenterHorizontally)
                            .height(getLdp(74)),
                    )
                    Text(
                        text = stringResource(R.string.about_title),
                        modifier = Modifier
                        .padding(top = getDoubleSpace())
                        .align(Alignment.CenterHorizontally),
                        fontSize = getLsp(44),
                        textAlign = TextAlign.Center,
                    )

                    Text(
                        text = stringResource(R.string.about_text),
                        modifier = Modifier
                        .padding(top = getDoubleSpace())
                        .align(Alignment.CenterHorizontally),
                        fontSize = getLsp(28),
                        lineHeight = getLsp(36),
                        textAlign = TextAlign.Center,
                    )
                    // The version text comes from the view model's utilities and is put into the
                    // version_s format resource, right-aligned under the description.
                    Text(
                        text = stringResource(R.string.version_s, viewModel.getUtils().getAppVersion()),
                        modifier = Modifier
                            .padding(top = getDoubleSpace())
                            .fillMaxWidth(),
                        fontSize = getLsp(20),
                        textAlign = TextAlign.End,
                    )
                    // getDatabasePath only resolves the file location; File.length() returns 0
                    // when the file does not exist, so a missing database shows as a size of zero
                    // instead of failing. The value is read again on every recomposition.
                    val dbFile = context.getDatabasePath("new_database")
                    Text(
                        text = stringResource(
                            R.string.data_size,
                            viewModel.byteCountToDisplaySize(dbFile.length())
                        ),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontSize = getLsp(20),
                        textAlign = TextAlign.End,
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        // The row needs both a reception device and an application id different from the one
        // checked in the bottom bar, so one build never shows both this row and the print and
        // socket buttons.
        if (isReception && BuildConfig.APPLICATION_ID != "no.loopvisit") {
            // With two children and at most two per row, the size buttons and the logo switch sit
            // side by side when the width allows, and the switch wraps onto a second centred line
            // otherwise.
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalArrangement = Arrangement.Center,
                maxItemsInEachRow = 2,
            ) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The three choices map to the numbers 3 (Large), 4 (Medium) and 5 (Small); a
                    // tap only writes the number, and the highlight moves once multiRoomState
                    // emits that number.
                    MultiSizeParam(
                        value = "Large",
                        isSelected = multiRoomState == 3,
                        isSmall = isSmall,
                        onTap = { viewModel.setMultiRoomState(3) },
                    )
                    Spacer(modifier = Modifier.width(getLdp(4)))
                    MultiSizeParam(
                        value = "Medium",
                        isSelected = multiRoomState == 4,
                        isSmall = isSmall,
                        onTap = { viewModel.setMultiRoomState(4) },
                    )
                    Spacer(modifier = Modifier.width(getLdp(4)))
                    MultiSizeParam(
                        value = "Small",
                        isSelected = multiRoomState == 5,
                        isSmall = isSmall,
                        onTap = { viewModel.setMultiRoomState(5) },
                    )
                    Spacer(modifier = Modifier.width(getLdp(10)))
                }
                Row(
                    modifier = Modifier
                        .height(if (isSmall) 54.dp else getLdp(72)),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.show_logo),
                        modifier = Modifier
                        .padding(end = getHalfSpace()),
                        fontSize = getLsp(25),
                    )
                    // The switch is controlled: checked always mirrors multiRoomLogoState, so a
                    // toggle shows on screen only after the view model's state reports the new
                    // value.
                    Switch(
                        checked = multiRoomLogoState,
                        onCheckedChange = { viewModel.setMultiRoomLogoState(it) }
                    )
                }
            }
        }

        BottomBar(
            onBackClick = onBackClick,
            onReloadSettingsClick = onReloadSettingsClick,
            onSettingsClick = onSettingsClick,
            viewModel = viewModel,
            modifier = Modifier
                .height(bottomBarHeight)
                .fillMaxWidth(),
        )
    }
}

/**
 * Turns a disabled, read-only TextField into a tappable label: the text can't be edited or
 * focused, and taps are caught by a pointerInput gesture detector.
 */
@Composable
private fun MultiSizeParam(
    value: String,
    isSelected: Boolean = false,
    isSmall: Boolean,
    onTap: (Offset) -> Unit,
) {
    TextField(
        value = value,
        onValueChange = {},
        modifier = Modifier
            .height(if (isSmall) 54.dp else getLdp(72))
            .pointerInput(Unit) {
                // Because onDoubleTap is given, detectTapGestures waits out the double-tap timeout
                // before it calls onTap, so a single tap is reported with a short delay.
                detectTapGestures(
                    onDoubleTap = {},
                    onLongPress = {},
                    onPress = {},
                    onTap = onTap,
                )
            },
        enabled = false,
        readOnly = true,
        textStyle = TextStyle(
            color = if (isSelected) MaterialTheme.colorScheme.background else MaterialTheme.colorScheme.onBackground,
            fontSize = if (isSmall) 16.sp else getLsp(25),
            textAlign = TextAlign.Center,
        ),
        singleLine = true,
        colors = if (isSelected) {
            TextFieldDefaults.colors(
                disabledContainerColor = Color.White,
                disabledIndicatorColor = Color.Transparent,
            )
        } else {
            TextFieldDefaults.colors()
        },
    )
}

/**
 * Arranges three slots with constraints: back at the parent's start, settings at the parent's end,
 * and an optional middle row linked between them. Which middle row appears depends on a stored
 * flag and on the build's application id.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onReloadSettingsClick: () -> Unit,
    onSettingsClick: (Boolean, Boolean) -> Unit,
    viewModel: AboutViewModel,
) {
    ConstraintLayout(
        modifier = Modifier
            .height(getLdp(120))
            .fillMaxWidth()
            .background(color = MaterialTheme.colorScheme.background),
    ) {
        // Both conditional rows are constrained with the same secondRow reference, and each links
        // between backButton's end and settingsButton's start.
        val (backButton, secondRow, settingsButton) = createRefs()
        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier
                .padding(start = getLdp(8))
                .constrainAs(backButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = { Text(text = stringResource(R.string.back)) },
            leadingIcon = { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) },
        )

        // Reload settings is only allowed with Central Setup
        if (viewModel.getUtils().preferences().getBoolean("no.loopmeeting.is_central_setup", false)) {
            val reloadCentralConfigUIState by viewModel.reloadCentralConfigUIState.collectAsStateWithLifecycle()

            val context = LocalContext.current
            Row(
                modifier = Modifier
                    .padding(end = getLdp(8))
                    .constrainAs(secondRow) {
                        start.linkTo(backButton.end)
                        end.linkTo(settingsButton.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                NiaBottomOutlinedButton(
                    onClick = { onReloadSettingsClick() },
                    modifier = Modifier,
                    text = { Text(text = stringResource(R.string.reload_settings)) },
                )
                // The toasts are issued in the composition body, so they would repeat on every
                // recomposition while the state stays Error or Success; each of those branches
                // calls onDismissReloadCentralConfig right next to its toast.
                when (val uiState = reloadCentralConfigUIState) {
                    is CentralConfigUiState.Loading -> {
                        NiaLoadingWheel(
                            contentDesc = "Loading",
                        )
                    }
                    is CentralConfigUiState.Error -> {
                        val error = uiState.error
                        // Prefer the wrapped cause when a RuntimeException carries one
                        val throwable = if (error is RuntimeException && error.cause != null) error.cause else error
                        val message = throwable?.message ?: ""
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        viewModel.onDismissReloadCentralConfig()
                    }
                    is CentralConfigUiState.Success -> {
                        viewModel.onDismissReloadCentralConfig()
                        Toast.makeText(context, "OK", Toast.LENGTH_SHORT).show()
                    }
                    else -> {}
                }
            }
        }

        // Show print and reload socket buttons only for the visitor application id
        if (BuildConfig.APPLICATION_ID == "no.loopvisit") {
            val context = LocalContext.current
            val printState by viewModel.testPrintUIState.collectAsStateWithLifecycle()
            val reloadSocketState by viewModel.reloadSocketState.collectAsStateWithLifecycle()

            Row(
                modifier = Modifier
                    .padding(end = getLdp(8))
                    .constrainAs(secondRow) {
                        start.linkTo(backButton.end)
                        end.linkTo(settingsButton.start)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                NiaBottomOutlinedButton(
                    onClick = { viewModel.testPrint() },
                    modifier = Modifier,
                    text = { Text(text = stringResource(R.string.test_print)) },
                )

                // Printing shows a spinner beside the test print button; Error and Success each
                // show a toast and then call onDismissTestPrint, and any other state draws
                // nothing.
                when (val state = printState) {
                    is PrintState.Printing -> {
                        NiaLoadingWheel(
                            contentDesc = "Printing",
                        )
                    }
                    is PrintState.Error -> {
                        // A print error with no message is shown as a fixed fallback text instead
                        // of an empty toast.
                        val message = state.message ?: "Unknown error"
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        viewModel.onDismissTestPrint()
                    }
                    is PrintState.Success -> {
                        Toast.makeText(context, "Test print completed successfully", Toast.LENGTH_SHORT).show()
                        viewModel.onDismissTestPrint()
                    }
                    else -> {}
                }

                Spacer(modifier = Modifier.width(getLdp(8)))

                NiaBottomOutlinedButton(
                    onClick = { viewModel.reloadSocketSettings() },
                    modifier = Modifier,
                    text = { Text(text = stringResource(R.string.reload_socket)) },
                )

                // Loading and Success are matched by equality as single values, while Error is
                // matched by type because it carries the throwable whose message is shown.
                when (val uiState = reloadSocketState) {
                    RestartSocketStatus.Loading -> {
                        NiaLoadingWheel(
                            contentDesc = "Reloading",
                        )
                    }
                    is RestartSocketStatus.Error -> {
                        // A throwable with a null message falls back to the "Failed to reload
                        // settings" text in the toast below.
                        val message = uiState.throwable.message
                        Toast.makeText(context, message ?: "Failed to reload settings", Toast.LENGTH_SHORT).show()
                        viewModel.onDismissReloadSocket()
                    }
                    RestartSocketStatus.Success -> {
                        Toast.makeText(context, "Settings reloaded", Toast.LENGTH_SHORT).show()
                        viewModel.onDismissReloadSocket()
                    }
                    else -> {}
                }
            }
        }

        val password by viewModel.settingsUseCase.devicePassword.collectAsStateWithLifecycle()
        // isPassword is true only for a stored password that is neither null nor empty.
        val isPassword = password.isNullOrEmpty().not()

        val isSocketMode by viewModel.settingsUseCase.isSocketMode.collectAsStateWithLifecycle()
        val isCentral by viewModel.settingsUseCase.centralSetup.collectAsStateWithLifecycle()
        // A password is required only when the device is in neither socket mode nor central setup:
        // socket mode true and central false give false, and both false give true.
        val isPasswordRequired = !(isSocketMode || isCentral)

        // Both flags are read from the collected state when the button is clicked and passed to
        // onSettingsClick, which decides how the settings screen is opened.
        NiaBottomOutlinedButton(
            onClick = { onSettingsClick(isPassword, isPasswordRequired) },
            modifier = Modifier
                .padding(end = getLdp(8))
                .constrainAs(settingsButton) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = { Text(text = stringResource(R.string.settings)) },
            trailingIcon = { Icon(imageVector = Icons.Filled.Settings, contentDescription = null) },
        )
    }
}
