/*
 * Renders the legacy license activation screen. It has a route that records a screen view, a
 * layout that places the clock, logo, MAC and IP addresses and app version around a content slot,
 * and a five-field license key entry view. The screen collects the view model's activation state
 * and fills the slot by state: key entry while idle, a loading wheel, a call to onComplete on
 * success, or an alert whose text depends on the error code. The key fields write straight into
 * the view model's licenseParts states, and Finish calls onFinishClick with no arguments, so the
 * typed text reaches the view model only through those shared states. A bottom bar with a back
 * button sits under the content, and the private ConstrainScope helpers at the end hold each
 * element's constraint links.
 */
package com.zalvomex.feature.activation

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.DeviceManager
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.common.R
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.CurrentTimeAndDate2
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.designsystem.getDoubleSpace
import com.zalvomex.core.designsystem.getQuarterSpace
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.designsystem.component.NiaOutlinedButton
import com.zalvomex.core.domain.ActivationUiState
import com.zalvomex.core.ui.TrackScreenViewEvent

@Composable
fun LegacyActivationRoute(
    windowSizeClass: WindowSizeClass,
    onComplete: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: LegacyActivationViewModel = hiltViewModel(),
) {
    TrackScreenViewEvent(screenName = "activation")
    // Only onFinishClick is bound to this view model here. The screen gets its state and license
    // parts from its own default hiltViewModel() lookup, which resolves from the same
    // ViewModelStoreOwner and therefore returns the same instance.
    LegacyActivationScreen(
        windowSizeClass = windowSizeClass,
        onBackClick = onBackClick,
        onFinishClick = viewModel::onFinishClick,
        onComplete = onComplete
    )
    AnimatedVisibility(
        visible = false,
        enter = slideInVertically(initialOffsetY = { -it }) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = { -it }) + fadeOut()
    ) {
        Dialog(
            onDismissRequest = {},
            DialogProperties(
                dismissOnClickOutside = true,
                dismissOnBackPress = true,
                usePlatformDefaultWidth = false
            )
        ) {
            Box(contentAlignment = Alignment.Center) {
                Card(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Text(
                        text = "На Ваш адрес E-mail отправлено ссылка для продолжения регистрации.",
                        modifier = Modifier.padding(20.dp)
                    )
                }
            }
        }
    }
}

/**
 * Draws a bar with one back button pinned to the start edge and centred vertically. The bar's own
 * height is set inside, at getLdp(120), filling the width on the theme background colour.
 */
@Composable
fun BottomBar(modifier: Modifier = Modifier, onBackClick: () -> Unit, viewModel: LegacyActivationViewModel = hiltViewModel()) {
    ConstraintLayout(
        modifier = Modifier
            .height(getLdp(120))
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background),
    ) {

        // One reference is destructured from createRefs, and only the back button uses it.
        val (backButton) = createRefs()

        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier
                .padding(start = getLdp(8))
                .constrainAs(backButton) {
                    // Reading the extension property runs its getter, which applies the links; the
                    // Unit value of the expression is discarded.
                    bottomBarConstraint
                },
            text = {
                Text(text = "BACK TO\nLICENSE")
            },
            leadingIcon = {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "Back-to-License-Screen"
                )
            }
        )
    }
}

/**
 * Picks bar sizes from the window size class and stacks LicenseScreen over BottomBar in a
 * full-size column. It feeds the license slot with content for the current activation state.
 */
@Composable
private fun LegacyActivationScreen(
    windowSizeClass: WindowSizeClass,
    onBackClick: () -> Unit,
    onFinishClick: () -> Unit,
    onComplete: () -> Unit,
    model: LegacyActivationViewModel = hiltViewModel(),
) {
    val isCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    // isPhone is true for a compact width or a compact height. For example, a landscape phone with
    // medium width and compact height gives isCompact false and isPhone true.
    val isPhone = isCompact || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
    // Currently not applied to the layout
    val topBarHeight = if (!isCompact && isPhone) 90.dp else getLdp(120)
    // Example: a compact width gives 0.dp, the landscape phone case above gives 48.dp, and a
    // window that is not compact in either dimension gives getLdp(120). The value is passed to
    // BottomBar through its modifier.
    val bottomBarHeight = when {
        isCompact -> 0.dp
        isPhone -> 48.dp
        else -> getLdp(120)
    }
    val context = LocalContext.current
    // Normal spacing is used as end padding on the license area.
    val space = getNormalSpace()
    Column(modifier = Modifier.fillMaxSize()) {

        // Collected with lifecycle awareness, so the flow is only gathered while the lifecycle is
        // at least STARTED; each new value recomposes the when block below.
        val activationUiState by model.activationUiState.collectAsStateWithLifecycle()
        val utils = model.utils
        // utils and deviceAdmin are handed to LicenseScreen, which reads the MAC and IP addresses
        // from deviceAdmin.
        val deviceAdmin = model.deviceAdmin

        // weight(1f) gives the license area all the height left in the column once BottomBar is
        // measured.
        LicenseScreen(
            isCompact = isCompact,
            isPhone = isPhone,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(end = space),
            utils = utils,
            deviceAdmin = deviceAdmin,
            content = {

                when (activationUiState) {

                    // Idle shows the instructions and the key entry view bound to
                    // model.licenseParts.
                    ActivationUiState.Idle -> {
                        model.dismissActivation()
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,

                            ) {
                            // The reseller contact text comes from string resources and is
                            // appended to the fixed English instruction.
                            Text(
                                "Your license does´t support legacy Central Setup. Please enter your legacy license key.\nIf you need assistance, ${context.getString(R.string.contact_your_reseller)}",
                                fontSize = getLsp(24),
                                lineHeight = getLsp(32),
                            )
                            Spacer(Modifier.height(getLdp(16)))

                            LicenseView(
                                modifier = Modifier
                                    .wrapContentSize(),
                                partsState = model.licenseParts,
                                onFinishClick = onFinishClick
                            )
                        }
                    }

                    ActivationUiState.Loading -> {
                        NiaLoadingWheel(contentDesc = "Loading")
                    }

                    // Success hands control back through onComplete from inside composition, and
                    // nothing is drawn in the slot for this state.
                    ActivationUiState.Success -> {
                        onComplete()
                    }

                    is ActivationUiState.Error -> {
                        // activationUiState is a delegated property, so Kotlin cannot smart-cast
                        // it after the is check; the explicit casts read it as Error to get the
                        // exception and the key.
                        val exception = (activationUiState as ActivationUiState.Error).error
                        val licenseKey = (activationUiState as ActivationUiState.Error).licenseKey
                        // This default text shows the key, the exception message and the reseller
                        // contact. It stays in use for exceptions other than InitDeviceException
                        // and for any code not listed below.
                        var message =
                            "License key ($licenseKey) can’t be verified.\n(${exception.message})\n" +
                                    "\nPlease check that the panel is internet connected." +
                                    "\nIf internet connection is ok, " +
                                    context.getString(R.string.contact_your_reseller)
                        // Only InitDeviceException carries a code. Each of the three codes handled
                        // here replaces the whole message.
                        if (exception is DeviceManager.InitDeviceException) {
                            when (exception.code) {
                                DeviceManager.InitDeviceException.SC_NOT_ACCEPTABLE -> {
                                    // This message shows the device MAC address from
                                    // getMacAddress(0), the same call LicenseScreen uses for its
                                    // MAC row, instead of the license key.
                                    message =
                                        "This device assigned to another license key.\n" +
                                                "Mac address: ${model.deviceAdmin.getMacAddress(0)}" +
                                                "\n\nYou can detach device from license key on the administration website.\n" +
                                                "If you need assistance, ${context.getString(R.string.contact_your_reseller)}"
                                }

                                DeviceManager.InitDeviceException.SC_CONFLICT -> {
                                    message =
                                        "The license key ($licenseKey) is already in use.\n" +
                                                "\nYou can detach device from license key on the administration website.\n" +
                                                "If you need assistance, ${context.getString(R.string.contact_your_reseller)}"
                                }

                                DeviceManager.InitDeviceException.SC_NOT_FOUND -> {
                                    message =
                                        "License key ($licenseKey) is not valid or has expired.\n" +
                                                "\nIf you need assistance, " +
                                                context.getString(R.string.contact_your_reseller)
                                }
                            }

                        }
                        if (message.isNotEmpty()) {
                            // The dismiss lambda is remembered per model instance, so the dialog
                            // gets the same lambda object across recompositions. Both the OK
                            // button and a dismiss request call dismissActivation.
                            val closeUiAlertDialog = remember(model) {
                                {
                                    model.dismissActivation()
                                }
                            }
                            AlertDialog(
                                onDismissRequest = closeUiAlertDialog,
                                confirmButton = {
                                    NiaButton(
                                        onClick = closeUiAlertDialog,
                                        content = { Text("OK") }
                                    )
                                },
                                title = { Text("Alert") },
                                text = { Text(message) }
                            )
                        }
                    }
                }
            }
        )

        // BottomBar takes its own hiltViewModel() default; onBackClick is the callback the route
        // received.
        BottomBar(
            modifier = Modifier
                .height(bottomBarHeight)
                .fillMaxWidth(),
            onBackClick = onBackClick
        )
    }
}

/**
 * @param content Need to specify bounds
 */
@Composable
fun LicenseScreen(
    isCompact: Boolean = false,
    isPhone: Boolean = false,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    utils: IUtils,
    deviceAdmin: IDeviceAdmin
) {
    // Design system spacings are passed into the constraint helpers: normal for label margins and
    // the gap above the logo, double for the logo's side margins, and quarter between a label and
    // its value.
    val space = getNormalSpace()
    val doubleSpace = getDoubleSpace()
    val quarterSpace = getQuarterSpace()
    val context = LocalContext.current
    // The MAC and IP strings are read on each composition and shown as plain text.
    val mac = deviceAdmin.getMacAddress(0)
    val ip = deviceAdmin.getIPAddress()
    utils.generateHash(mac)
    val versionName = getAppVersionName(context)
    ConstraintLayout(
        modifier = modifier
    ) {
        // One reference per positioned child. The logo links to ipValue before ipValue declares
        // its own constraints, which works because the links are collected and solved together. In
        // a non-compact width the date sits at the top end, the MAC row below it, the IP row below
        // that, the logo below the IP row, and the content slot runs from the logo to the bottom.
        val (
            dateTextial,
            logotip,
            macLabel,
            ipLabel,
            macValue,
            ipValue,
            versionTextial,
            licenseKeyDecoration
        ) = createRefs()

        // isSmall follows isPhone rather than isCompact, so landscape phones also get the small
        // clock.
        CurrentTimeAndDate2(
            modifier = Modifier
                .constrainAs(dateTextial) {
                    licenseConstraint1
                },
            isSmall = isPhone
        )

        // The logo height is fixed at getLdp(74) and its width is the image's minimum intrinsic
        // width; its position comes from licenseConstraint2.
        Image(
            modifier = Modifier
                .constrainAs(logotip) {
                    licenseConstraint2(ipValue, space, doubleSpace)
                }
                .width(IntrinsicSize.Min)
                .height(getLdp(74)),
            painter = painterResource(R.drawable.logo_app),
            contentDescription = null,
        )

        // The MAC label sits under the logo in a compact width and under the date otherwise.
        Text(
            modifier = Modifier.constrainAs(macLabel) {
                licenseConstraint3(isCompact, logotip, dateTextial, space)
            },
            text = "MAC address:",
            fontSize = getLsp(18)
        )
        Text(
            modifier = Modifier.constrainAs(ipLabel) {
                licenseConstraint4(macLabel, space)
            },
            text = "IP address:",
            fontSize = getLsp(18)
        )
        // Each value starts a quarter space after its label and shares the label's top edge, so
        // label and value read as one row.
        Text(
            modifier = Modifier.constrainAs(macValue) {
                licenseConstraint5(macLabel, quarterSpace)
            },
            text = mac, fontSize = getLsp(18)
        )
        Text(
            modifier = Modifier.constrainAs(ipValue) {
                licenseConstraint6(ipLabel, quarterSpace)
            },
            text = ip, fontSize = getLsp(18)
        )
        // The version string is formatted from R.string.version_s with the name from
        // getAppVersionName. It is pinned to the end edge and placed under the date in a compact
        // width, or level with the MAC value otherwise.
        Text(
            modifier = Modifier.constrainAs(versionTextial) {
                licenseConstraint7(isCompact, dateTextial, macValue)
            },
            text = stringResource(R.string.version_s, versionName),
            fontSize = getLsp(18),
            textAlign = TextAlign.End,
        )
        // The slot box stretches from its top anchor to the parent bottom because
        // licenseConstraint8 sets a fillToConstraints height, so content has to lay itself out
        // within those bounds.
        Box(
            modifier = Modifier
                .constrainAs(licenseKeyDecoration) {
                    licenseConstraint8(isCompact, ipValue, logotip)
                }
                .wrapContentSize()
        ) {
            content()
        }
    }

}

/**
 * Flags 0 ask the package manager for basic package info. Only NameNotFoundException falls back to
 * "Unknown"; any other exception reaches the caller.
 */
fun getAppVersionName(context: Context): String {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.toString()
    } catch (e: PackageManager.NameNotFoundException) {
        "Unknown"
    }
}

/**
 * Shows one OutlinedTextField per MutableState in partsState. Focus moves forward after four
 * characters and back when a part is emptied, and Finish is enabled once the dash-joined key is 24
 * characters long.
 */
@Composable
fun LicenseView(
    onFinishClick: () -> Unit,
    modifier: Modifier = Modifier,
    partsState: List<MutableState<TextFieldValue>>,
    onDemoClick: (() ->Unit)? = null
) {
    // remember without keys keeps the first list passed in, so a different list supplied on a
    // later recomposition is ignored while this view stays in the composition.
    val parts = remember { partsState }
    // Exactly five requesters exist and are indexed by part position, so partsState must hold no
    // more than five entries or focusRequesters[index] throws.
    val focusRequesters = remember { List(5) { FocusRequester() } }
    LaunchedEffect(Unit) {
    }

    // With five parts of four characters each, this gives 20 + 4 dashes = 24 characters, the
    // length Finish requires. The value is recomputed on every recomposition because the part
    // states are read here.
    var licenseKey = parts.joinToString("-") { it.value.text }

    // This is null when no software keyboard controller is available, which is why the hide call
    // below is a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Display the current key
        Row(modifier = Modifier.wrapContentSize(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "Licence Key:",
                modifier = Modifier
                    .padding(getLdp(8)),
                color = Color.White,
                fontSize = getLsp(20)
            )
            // All fields share currentIndex and focusIndex: currentIndex holds the field that last
            // changed, and focusIndex holds the field that should get focus next, or null when no
            // move is pending.
            var currentIndex by remember { mutableStateOf(0) }
            var focusIndex by remember { mutableStateOf<Int?>(null) }
            // requestHideKeyboard is remembered inside the loop, so each field gets its own flag
            // by call position; only the last field ever sets it.
            parts.forEachIndexed { index, partState ->
                val requestHideKeyboard = remember { mutableStateOf<Boolean>(false) }
                // The change handler is remembered per index, state object and list. The Next and
                // Done lambdas are empty, so those IME keys do not move focus or hide the
                // keyboard; only the change handler does.
                OutlinedTextField(
                    value = partState.value,
                    onValueChange = remember(index, partState, parts) {
                        { newValue: TextFieldValue ->

                            currentIndex = index
                            // Text after the cursor is dropped and the rest uppercased. Example:
                            // typing "c" after "ab" gives "abc" with the cursor at 3 and stores
                            // "ABC"; moving the cursor from the end of "ABCD" to position 2 stores
                            // "AB".
                            val v = newValue.text.substring(0, newValue.selection.start)
                                .uppercase()
                            // copy keeps the incoming selection, whose start matches the stored
                            // length in the examples above, so the cursor stays at the end of the
                            // text.
                            partState.value = newValue.copy(text = v)
                            // An emptied part other than the first sends focus back. Example: part
                            // 0 holds "ABCD" and part 1 holds "E"; deleting E sets focusIndex 0
                            // with currentIndex 1, and the effect below trims part 0 to "ABC".
                            if (v.isEmpty() && index > 0) {
                                focusIndex = index - 1
                            } else if (newValue.selection.start == 4) {
                                // Reaching four characters moves focus to the next part; in the
                                // last part it asks to hide the keyboard instead.
                                if (index < parts.lastIndex) {
                                    focusIndex = index + 1
                                } else {
                                    requestHideKeyboard.value = true
                                }
                            }
                        }
                    },
                    modifier = Modifier
                        .width(getLdp(96))
                        .focusRequester(focusRequesters[index]),
                    textStyle = TextStyle(
                        color = Color.White,
                        fontSize = getLsp(25),
                        fontFamily = FontFamily.Monospace
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = if (index == parts.lastIndex) ImeAction.Done else ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {},
                        onDone = {}
                    ),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.colors(
                        cursorColor = Color.White,
                        focusedIndicatorColor = Color.White,
                        unfocusedIndicatorColor = Color.White
                    ),
                )
                // Every field registers this effect on the shared focusIndex. If the target comes
                // before the field that last changed and is not empty, its last character is
                // dropped and the cursor is put at its end. Focus is then requested and focusIndex
                // reset to null, which makes later runs do nothing.
                LaunchedEffect(focusIndex) {
                    focusIndex?.let {
                        if (it < currentIndex && parts[it].value.text.isNotEmpty()) {
                            val newValue = parts[it].value.text.dropLast(1)
                            parts[it].value = TextFieldValue(
                                text = newValue,
                                selection = TextRange(newValue.length)
                            )
                        }
                        focusRequesters[it].requestFocus()
                        focusIndex = null
                    }
                }
                // Hides the keyboard and clears the flag, so the key changes again and the effect
                // reruns the next time the last part reaches four characters.
                LaunchedEffect(requestHideKeyboard.value) {
                    if (requestHideKeyboard.value) {
                        keyboardController?.hide()
                        requestHideKeyboard.value = false
                    }
                }
                // A dash is drawn after every part except the last, matching the separators in
                // licenseKey.
                if (index != parts.lastIndex) Text(
                    "-",
                    modifier = Modifier
                        .padding(getLdp(8)),
                    color = Color.White,
                    fontSize = getLsp(25)
                )
            }
        }

        /*==== Finish ============================================*/
        NiaOutlinedButton(
            modifier = Modifier
                .padding(top = getLdp(32))
                .height(getLdp(70)),
            enabled = licenseKey.length == 24,
            onClick = onFinishClick,
            content = {
                Text(
                    text = "Finish",
                    fontSize = getLsp(18),
                )
            },
        )

        // The demo button appears only when a callback is supplied; LegacyActivationScreen passes
        // none.
        if(onDemoClick!=null) {
            /*==== DEMO LICENSE========================================*/
            NiaOutlinedButton(
                modifier = Modifier
                    .padding(top = getLdp(32))
                    .height(getLdp(70)),
                onClick = onDemoClick,
                content = {
                    Text(
                        text = "Need DEMO LICENSE?",
                        fontSize = getLsp(18),
                    )
                },
            )
        }
    }
}

// Constraint blocks of BottomBar and LicenseScreen.
private val ConstrainScope.bottomBarConstraint: Unit
    get() {
        // Reading this property links the button to the parent's start edge and centres it between
        // top and bottom.
        start.linkTo(parent.start)
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
    }

private val ConstrainScope.licenseConstraint1: Unit
    get() {
        // Places the date in the parent's top end corner.
        top.linkTo(parent.top)
        end.linkTo(parent.end)
    }

/**
 * Puts the logo normalSpace below the IP value and centres it between the parent edges, with
 * doubleSpace margins on both sides.
 */
private fun ConstrainScope.licenseConstraint2(ipAddress: ConstrainedLayoutReference, normalSpace: Dp, doubleSpace: Dp) {
    top.linkTo(ipAddress.bottom, normalSpace)
    start.linkTo(parent.start, doubleSpace)
    end.linkTo(parent.end, doubleSpace)
}

private fun ConstrainScope.licenseConstraint3(isCompact: Boolean, headerLogoView: ConstrainedLayoutReference, datetime: ConstrainedLayoutReference, normalSpace: Dp) {
    // The anchor depends on width: under the logo when compact, under the date otherwise.
    top.linkTo(if (isCompact) headerLogoView.bottom else datetime.bottom)
    start.linkTo(parent.start, normalSpace)
}

/**
 * Places the IP label directly under the MAC label, with the same start margin.
 */
private fun ConstrainScope.licenseConstraint4(macText: ConstrainedLayoutReference, normalSpace: Dp) {
    top.linkTo(macText.bottom)
    start.linkTo(parent.start, normalSpace)
}

/**
 * Aligns the value's top with its label and starts it quarterSpace after the label's end.
 */
private fun ConstrainScope.licenseConstraint5(macText: ConstrainedLayoutReference, quarterSpace: Dp) {
    top.linkTo(macText.top)
    start.linkTo(macText.end, quarterSpace)
}

private fun ConstrainScope.licenseConstraint6(ipText: ConstrainedLayoutReference, quarterSpace: Dp) {
    top.linkTo(ipText.top)
    start.linkTo(ipText.end, quarterSpace)
}

private fun ConstrainScope.licenseConstraint7(isCompact: Boolean, datetime: ConstrainedLayoutReference, macAddress: ConstrainedLayoutReference) {
    // When compact, the version sits under the date; otherwise it is level with the MAC value.
    top.linkTo(if (isCompact) datetime.bottom else macAddress.top)
    end.linkTo(parent.end)
}

private fun ConstrainScope.licenseConstraint8(isCompact: Boolean, ipAddress: ConstrainedLayoutReference, headerLogoView: ConstrainedLayoutReference) {
    // The content slot is centred horizontally and runs from its top anchor to the parent bottom.
    top.linkTo(if (isCompact) ipAddress.bottom else headerLogoView.bottom)
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    // With top and bottom both linked, fillToConstraints sets the height to the gap between them
    // instead of the content's own height.
    height = Dimension.fillToConstraints
}
