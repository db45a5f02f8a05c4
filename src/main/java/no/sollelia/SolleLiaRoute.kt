package no.sollelia

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.handleUpdateStatus
import kotlinx.coroutines.delay
import org.mozilla.geckoview.GeckoSession
import org.mozilla.geckoview.GeckoView
import java.util.concurrent.TimeUnit

/**
 * The player's screen for one display: the page at start_url in the web engine the settings choose
 * (a WebView with the LSPlayer bridge, or GeckoView with the same bridge through its extension),
 * the loading and offline states over it, the PIN behind the top-left corner, and the settings panel.
 */
@Composable
fun SolleLiaRoute(
    windowSize: WindowSizeClass,
    displayId: Int,
    viewModel: SolleLiaViewModel = hiltViewModel(key = "display_$displayId"),
) {
    LaunchedEffect(displayId) {
        viewModel.displayId = displayId
    }

    val webEngine by viewModel.webEngine.collectAsStateWithLifecycle()
    val startUrl by viewModel.startUrl.collectAsStateWithLifecycle()
    val refreshHours by viewModel._refreshFrequency.collectAsStateWithLifecycle()
    val isOnline by viewModel.isOnline.collectAsStateWithLifecycle()
    val isLoading by viewModel.isWebViewLoading.collectAsStateWithLifecycle()
    val retryCount by viewModel.retryCount.collectAsStateWithLifecycle()
    val hasReceivedJsStatus by viewModel.hasReceivedJsStatus.collectAsStateWithLifecycle()
    val goToSettings by viewModel.goToSettingsUiState.collectAsStateWithLifecycle()
    val showSettings by viewModel.showSettings.collectAsStateWithLifecycle()
    val screenSaver by viewModel.screenSaver.collectAsStateWithLifecycle()

    // The page is reloaded every refresh period; -1 means never.
    LaunchedEffect(refreshHours) {
        if (refreshHours > 0) {
            while (true) {
                delay(TimeUnit.HOURS.toMillis(refreshHours.toLong()))
                viewModel.triggerUrlReload()
            }
        }
    }

    // Until the page first reports its status, a page that failed to load is tried again.
    LaunchedEffect(retryCount, hasReceivedJsStatus) {
        if (retryCount > 0 && !hasReceivedJsStatus) {
            delay(TimeUnit.SECONDS.toMillis(10))
            viewModel.triggerUrlReload()
        }
    }

    LaunchedEffect(goToSettings) {
        if (goToSettings == GoToSettingsUiState.Success) {
            viewModel.dismissCreateMeeting()
            viewModel.showSettings()
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (startUrl.isBlank()) {
            Text(
                text = stringResource(R.string.start_url_needed),
                color = Color.White,
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
            )
        } else if (webEngine == WEB_ENGINE.gecko) {
            GeckoPage(viewModel, startUrl)
        } else {
            NativePage(viewModel, startUrl)
        }

        if (startUrl.isNotBlank() && isLoading) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
                Text(text = stringResource(R.string.loading), color = Color.White)
                if (retryCount > 0) Text(text = "$retryCount", color = Color.White)
            }
        }

        if (hasReceivedJsStatus && !isOnline.first) {
            Text(
                text = stringResource(R.string.not_connected) + " " +
                    TimeUnit.MILLISECONDS.toMinutes(isOnline.second) + " min",
                color = Color.White,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .background(Color(0xCCC62828))
                    .padding(8.dp),
            )
        }

        if (screenSaver) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black)
                    .clickable { viewModel.setUserInteraction(true) }
                    .testTag("screenSaver"),
            )
        }

        // The way into the settings: the top-left corner, then the PIN.
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .size(80.dp)
                .clickable { viewModel.askPin() }
                .testTag("settingsCorner"),
        )

        if (goToSettings == GoToSettingsUiState.AskPin) {
            PinDialog(viewModel)
        }

        if (showSettings) {
            SettingsPanel(viewModel)
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun NativePage(viewModel: SolleLiaViewModel, startUrl: String) {
    val reload by viewModel.shouldReloadUrl.collectAsStateWithLifecycle()
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.mediaPlaybackRequiresUserGesture = false
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                webChromeClient = LoggingWebChromeClient()
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        viewModel.setWebViewLoading(true)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        viewModel.setWebViewLoading(false)
                    }

                    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                        if (request?.isForMainFrame == true) viewModel.incrementRetryCount()
                    }
                }
                addJavascriptInterface(LSPlayer(viewModel), "LSPlayer")
                viewModel.setWebView(this, WEB_ENGINE.native)
                tag = reload
                loadUrl(startUrl)
            }
        },
        update = { webView ->
            // A new start URL or a reload request loads the page again.
            if (webView.url != startUrl || webView.tag != reload) {
                webView.tag = reload
                webView.loadUrl(startUrl)
            }
        },
        onRelease = { webView -> webView.destroy() },
        modifier = Modifier.fillMaxSize().testTag("nativePage"),
    )
}

@Composable
private fun GeckoPage(viewModel: SolleLiaViewModel, startUrl: String) {
    val reload by viewModel.shouldReloadUrl.collectAsStateWithLifecycle()
    val session = remember { GeckoSession() }
    AndroidView(
        factory = { context ->
            GeckoView(context).apply {
                if (!session.isOpen) session.open(viewModel.geckoRuntime)
                GeckoLSPlayer.installGeckoExtention(LSPlayer(viewModel), viewModel.geckoRuntime, session)
                setSession(session)
                viewModel.setWebView(this, WEB_ENGINE.gecko)
                tag = startUrl to reload
                session.loadUri(startUrl)
            }
        },
        update = { view ->
            if (view.tag != (startUrl to reload)) {
                view.tag = startUrl to reload
                session.loadUri(startUrl)
            }
        },
        onRelease = { session.close() },
        modifier = Modifier.fillMaxSize().testTag("geckoPage"),
    )
}

@Composable
private fun PinDialog(viewModel: SolleLiaViewModel) {
    val pinEntered by viewModel.pinEntered.collectAsStateWithLifecycle()
    AlertDialog(
        onDismissRequest = viewModel::dismissCreateMeeting,
        title = { Text(stringResource(R.string.pin)) },
        text = {
            OutlinedTextField(
                value = pinEntered,
                onValueChange = viewModel::setPinEntered,
                singleLine = true,
                modifier = Modifier.testTag("pinField"),
            )
        },
        confirmButton = {
            TextButton(onClick = viewModel::checkPin) { Text(stringResource(R.string.button_ok)) }
        },
        dismissButton = {
            TextButton(onClick = viewModel::dismissCreateMeeting) { Text(stringResource(R.string.cancel)) }
        },
    )
}

@Composable
private fun SettingsPanel(viewModel: SolleLiaViewModel) {
    val context = LocalContext.current
    val startUrl by viewModel.startUrl.collectAsStateWithLifecycle()
    val pin by viewModel.pin.collectAsStateWithLifecycle()
    val rebootDays by viewModel.rebootDays.collectAsStateWithLifecycle()
    val refreshFrequency by viewModel.refreshFrequency.collectAsStateWithLifecycle()
    val webEngine by viewModel.webEngine.collectAsStateWithLifecycle()
    val workingDays by viewModel.workingDaysString.collectAsStateWithLifecycle()
    val isEnrolled by viewModel.isEnrolled.collectAsStateWithLifecycle()
    val unEnroll by viewModel.unEnrollUIState.collectAsStateWithLifecycle()
    val update by viewModel.updateUIState.collectAsStateWithLifecycle()

    var url by rememberSaveable(startUrl) { mutableStateOf(startUrl) }
    var newPin by rememberSaveable(pin) { mutableStateOf(pin) }
    var days by rememberSaveable(rebootDays) { mutableStateOf(rebootDays.toString()) }
    val refreshTitles = stringArrayResource(R.array.pref_refresh_frequency_titles)
    val refreshValues = stringArrayResource(R.array.pref_refresh_frequency_values)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xF0101010))
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .testTag("settingsPanel"),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.logo_loop24), contentDescription = null, modifier = Modifier.size(96.dp, 48.dp))
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(stringResource(R.string.sollelia_player_version) + " " + viewModel.getAppVersionName(), color = Color.White)
                Text(stringResource(R.string.sollelia_player_is_intended_for_use_with_loop24_products), color = Color.White)
                Text(stringResource(R.string.loop24_as) + " " + stringResource(R.string.all_rights_reserved), color = Color.White)
            }
        }
        if (isEnrolled) Text(stringResource(R.string.ls_enrolled_device_text), color = Color.White)

        OutlinedTextField(
            value = url,
            onValueChange = { url = it },
            label = { Text(stringResource(R.string.start_url), color = Color.White) },
            singleLine = true,
            textStyle = TextStyle(color = Color.White),
            modifier = Modifier.fillMaxWidth().testTag("startUrlField"),
        )
        OutlinedTextField(
            value = newPin,
            onValueChange = { newPin = it },
            label = { Text(stringResource(R.string.pin), color = Color.White) },
            singleLine = true,
            textStyle = TextStyle(color = Color.White),
            modifier = Modifier.fillMaxWidth().testTag("pinSetting"),
        )
        OutlinedTextField(
            value = days,
            onValueChange = { days = it },
            label = { Text(stringResource(R.string.pref_title_reboot), color = Color.White) },
            singleLine = true,
            textStyle = TextStyle(color = Color.White),
            modifier = Modifier.fillMaxWidth().testTag("rebootDaysField"),
        )
        Text(stringResource(R.string.pref_title_refresh), color = Color.White)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            refreshValues.forEachIndexed { index, value ->
                val chosen = value == refreshFrequency
                Button(onClick = { viewModel.updateRefreshFrequency(value) }, enabled = !chosen) {
                    Text(refreshTitles[index], color = Color.White)
                }
            }
        }
        Text("${webEngine.name} | ${stringResource(R.string.working_hours)}: ${workingDays.orEmpty()}", color = Color.White)

        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Button(
                onClick = {
                    viewModel.updateStartUrl(url)
                    if (newPin.isNotBlank()) viewModel.updatePin(newPin)
                    days.toIntOrNull()?.let(viewModel::updateRebootDays)
                    viewModel.hideSettings()
                },
                modifier = Modifier.testTag("saveSettings"),
            ) { Text(stringResource(R.string.button_ok)) }
            Button(onClick = viewModel::hideSettings) { Text(stringResource(R.string.cancel)) }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            IconAction(R.drawable.icon_update, stringResource(R.string.update_app)) { viewModel.updateApplication() }
            IconAction(R.drawable.icon_exit, stringResource(R.string.exit)) { viewModel.exitToAndroid(context) }
            IconAction(R.drawable.trash_icon_48, stringResource(R.string.unenrool_device)) { viewModel.requestUnEnroll() }
        }
        handleUpdateStatus(update, context, viewModel::onUpdateChecked)
        when (val state = unEnroll) {
            UnEnrollState.Idle -> {}
            UnEnrollState.Loading -> CircularProgressIndicator()
            UnEnrollState.Success -> Text(stringResource(R.string.unenrolled_device_text), color = Color.White)
            is UnEnrollState.Error -> Text(state.message, color = Color.White)
        }
        Text(stringResource(R.string.to_enter_this_settings_page_from_full_screen_sollelia_player), color = Color.White)
        Text(stringResource(R.string.click_top_left_corner_and_enter_pincode), color = Color.White)
    }
}

@Composable
private fun IconAction(icon: Int, label: String, onClick: () -> Unit) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.clickable(onClick = onClick).padding(8.dp),
    ) {
        Image(painterResource(icon), contentDescription = label, modifier = Modifier.size(48.dp))
        Text(label, color = Color.White)
    }
}
