/*
 * Shows a form where the user types a card name and then signs in with a Microsoft account inside
 * a dialog. The card name, the dialog's visibility and the result of the on-behalf sign-in are
 * flows held by NfcRegisterViewModel, which the screen and the bottom bar both collect. The Next
 * button sets showDialog to true, which opens AuthenticationDialog, a WebView that loads an
 * authorization-code request. When the view model's behalfUser turns into Success, the screen
 * closes the dialog, stores the token and calls onFinish with the room id and email.
 */
package com.zalvomex.feature.nfc_register

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.data.util.NfcBehalfState
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.feature.translation.loopmeeting.R
import com.zalvomex.params.BuildConfig
import org.json.JSONObject

/**
 * Entry point for navigation; it passes the window size class and both callbacks on to
 * NfcRegisterScreen.
 */
@Composable
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Suppress("NewApi")
fun NfcRegisterRoute(
    windowSizeClass: WindowSizeClass,
    onFinish: (roomId: String, email: String) -> Unit,
    onNavigateTop: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: NfcRegisterViewModel = hiltViewModel()
) {
    NfcRegisterScreen(windowSizeClass = windowSizeClass, onFinish = onFinish, onNavigateTop = onNavigateTop)
}

@Composable
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Suppress("NewApi", "ObsoleteSdkInt")
private fun NfcRegisterScreen(
    windowSizeClass: WindowSizeClass,
    onFinish: (roomId: String, email: String) -> Unit,
    onNavigateTop: () -> Unit,
    viewModel: NfcRegisterViewModel = hiltViewModel(),
) {
    // Compact width counts on its own, while isCompact also covers a compact height: a portrait
    // phone sets both, and a landscape phone usually sets only isCompact.
    val isWidthSizeCompact =
        windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
    val isCompact =
        isWidthSizeCompact || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact

    val context = LocalContext.current
    // Portrait phone (compact width) gives 0.dp, landscape phone (compact height only) gives
    // 48.dp, and any larger window gives getLdp(120).
    val bottomBarHeight = if (isWidthSizeCompact) 0.dp else if (isCompact) 48.dp else getLdp(120)
    val padding = normalSpace
    val fontSize = if (isCompact) 20.sp else getLsp(30)
    val fontSize2 = if (isCompact) 28.sp else getLsp(38)
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // recomposes on each new value.
    val cardName by viewModel.cardName.collectAsStateWithLifecycle()
    val showDialog by viewModel.showDialog.collectAsStateWithLifecycle()
    val requestUser by viewModel.behalfUser.collectAsStateWithLifecycle()

    Column(
        Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopBar(
            stringResource(R.string.nfc_register),
            padding,
            modifier = Modifier.fillMaxWidth()
        )
        // The weighted spacers here and below the field split the free height evenly, so the label
        // and field stay vertically centred between the top and bottom bars.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = R.string.card_name),
                modifier = Modifier,
                fontSize = fontSize,
            )
            // Each keystroke goes through the view model, and the text shown is whatever cardName
            // emits back, so the view model decides what the field holds.
            TextField(
                value = cardName,
                onValueChange = { viewModel.onCardNameChanged(it) },
                modifier = Modifier.widthIn(min = getLdp(360), max = getLdp(460)),
                textStyle = TextStyle(fontSize = fontSize2),
                singleLine = true,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        // onFinish is passed as onNewMeeting, but BottomBar never calls it; here only the
        // LaunchedEffect below calls onFinish.
        BottomBar(
            modifier = Modifier
                .height(bottomBarHeight)
                .fillMaxWidth(),
            onNavigateTop = onNavigateTop,
            onNewMeeting = onFinish,
        )
    }

    // Dismissing the dialog from outside sets showDialog back to false. viewModel.params is sent
    // as the OAuth state value, and the redirect URI is the build's url3 with "/nfc-azure" added.
    if (showDialog) AuthenticationDialog(scopes = arrayOf("user.read"), redirectUrl = BuildConfig.url3+"/nfc-azure", state = viewModel.params) {
        viewModel.showDialog(false)
    }
    // Keyed on requestUser, so the effect restarts on each new sign-in state; any state that is
    // neither Success nor Error does nothing.
    LaunchedEffect(requestUser) {
        if (requestUser is NfcBehalfState.Success) {
            viewModel.showDialog(false)
            // The explicit casts are needed because a delegated `by` property cannot be smart-cast
            // after the `is` check.
            val token = (requestUser as NfcBehalfState.Success).token
            // The token is saved before onFinish runs, so the next destination can read it.
            viewModel.saveAccessToken(token)
            onFinish(viewModel.roomId, (requestUser as NfcBehalfState.Success).email)
        } else if (requestUser is NfcBehalfState.Error) {
            viewModel.showDialog(false)
            Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show()
        }
    }
}

@Composable
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterial3Api::class)
@Suppress("NewApi", "ObsoleteSdkInt")
fun BottomBar(
    modifier: Modifier = Modifier,
    onNavigateTop: () -> Unit,
    onNewMeeting: (String, String) -> Unit,
    viewModel: NfcRegisterViewModel = hiltViewModel()
) {
    // hiltViewModel() inside the same ViewModelStoreOwner gives back the screen's instance, so
    // this cardName and showDialog(true) share state with NfcRegisterScreen.
    val cardName by viewModel.cardName.collectAsStateWithLifecycle()
    ConstraintLayout(
        Modifier
            .height(getLdp(120))
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Back is pinned to the start edge and Next to the end edge, and each is centred
        // vertically by linking both top and bottom to the parent.
        val (startButton, endButton) = createRefs()
        NiaBottomOutlinedButton(
            onClick = onNavigateTop,
            modifier = Modifier
                .padding(start = getLdp(8))
                .constrainAs(startButton) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            text = { Text(text = stringResource(id = R.string.back)) },
            leadingIcon = {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        )
        val isSocketMode by viewModel.settingsUseCase.isSocketMode
            .collectAsStateWithLifecycle()
        val centralSetup by viewModel.settingsUseCase.centralSetup
            .collectAsStateWithLifecycle()
        if (!isSocketMode && centralSetup) {
        }
        // Enabled only when the card name has a non-whitespace character, so "" and "   " both
        // leave Next disabled.
        NiaBottomOutlinedButton(
            onClick = {
                viewModel.showDialog(true)
            },
            modifier = Modifier
                .padding(start = getLdp(8))
                .constrainAs(endButton) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            enabled = cardName.isNotBlank(),
            text = { Text(text = stringResource(id = R.string.next)) },
            trailingIcon = {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowForward, contentDescription = null)
            }
        )
    }
}

/**
 * Builds a request to the Microsoft identity platform authorize endpoint on the common tenant and
 * shows it in a WebView inside a dialog.
 */
@Composable
fun AuthenticationDialog(
    clientId: String = BuildConfig.msgraph_client_id,
    scopes: Array<String>,
    redirectUrl: String,
    state: Map<String, Any>,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // factory runs once when the view is created, so the sign-in URL loads once per time the
        // dialog opens.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    // Setting a plain WebViewClient keeps links and redirects inside this WebView
                    // rather than passing them to an external browser.
                    webViewClient = WebViewClient()
                    settings.javaScriptEnabled = true
                    val uriBuilder =
                        Uri.parse("https://login.microsoftonline.com/common/oauth2/v2.0/authorize")
                            .buildUpon()
                    uriBuilder.appendQueryParameter("client_id", clientId)
                    // response_type=code asks for an authorization code, which is sent to
                    // redirectUrl and not returned to the app here.
                    uriBuilder.appendQueryParameter("response_type", "code")
                    uriBuilder.appendQueryParameter("redirect_uri", redirectUrl)
                    // Scopes are space-separated, so arrayOf("user.read") becomes "user.read" and
                    // two scopes become "a b".
                    uriBuilder.appendQueryParameter("scope", scopes.joinToString(" "))
                    // prompt=login makes the user enter credentials again even when a session
                    // cookie exists.
                    uriBuilder.appendQueryParameter("prompt", "login")
                    // The state map is turned into a JSON object string, and appendQueryParameter
                    // URL-encodes it so braces and quotes are safe in the query.
                    val json = JSONObject(state)
                    uriBuilder.appendQueryParameter("state", json.toString())
                    val url = uriBuilder.build().toString()
                    loadUrl(url)
                }
            }
        )
    }
}
