package com.zalvomex.feature.main

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.ldp

@Composable
fun MainScreenWebView(
    windowSizeClass: WindowSizeClass,
    onViewSchedule: (roomId: String) -> Unit,
    onNewMeeting: (title: String, duration: Long, participants: String) -> Unit,
    onMultiRoom: () -> Unit,
    onNfcRegister: (deviceId: String, roomName: String) -> Unit,
    onAbout: () -> Unit,
    onLegacyActivation: () -> Unit,
    onCentralSetupClick: () -> Unit,
    onLocalSetupClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
) {

    val themeAlphaState = viewModel.settingsUseCase.themeAlpha.collectAsStateWithLifecycle()
    val lsUrlState = viewModel.settingsUseCase.lsUrl.collectAsStateWithLifecycle()

    val context = LocalContext.current

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        val factory: (Context) -> WebView = remember(viewModel, lsUrlState) {
            { webViewContext ->
                WebView(webViewContext).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    webViewClient = object : WebViewClient() {}
                    webChromeClient = LoggingWebChromeClient()

                    clearCache(true)
                    clearHistory()

                    WebView.setWebContentsDebuggingEnabled(true)
                    settings.javaScriptEnabled = true
                    settings.javaScriptCanOpenWindowsAutomatically = true
                    settings.mediaPlaybackRequiresUserGesture = false

                    // Allow mixing http/https content
                    settings.allowUniversalAccessFromFileURLs = true
                    settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                    settings.useWideViewPort = true

                    // Exposes native helpers to the page as "LSPlayer"
                    addJavascriptInterface(
                        WebAppInterface(
                            this.context,
                            viewModel.utils,
                            viewModel.deviceAdmin
                        ), "LSPlayer"
                    )

                    loadUrl(lsUrlState.value)
                }
            }
        }

        // Reloads the page when the saved URL changes
        val update: (WebView) -> Unit = remember(lsUrlState) {
            { webView ->
                webView.loadUrl(lsUrlState.value)
            }
        }

        AndroidView(
            factory = factory,
            modifier = Modifier.fillMaxSize(),
            update = update
        )

        MainScreenGradient(
            windowSizeClass = windowSizeClass,
            onViewSchedule = onViewSchedule,
            onMultiRoom = onMultiRoom,
            onNewMeeting = onNewMeeting,
            onNfcRegister = onNfcRegister,
            onAbout = onAbout,
            onLocalSetupClick = onLocalSetupClick,
            onLegacyActivation = onLegacyActivation,
            onCentralSetupClick = onCentralSetupClick,
            onTestConnection = viewModel::onTestConnection,
            onCheckUpdate = viewModel::updateApplication,
            onExitToAndroid = viewModel::onExitToAndroid,
            modifier = modifier,
            themeAlpha = themeAlphaState.value,
            viewModel = viewModel
        )

    }

}

@Composable
fun getScreenWidthAndHeight(): Pair<Int, Int> {
    val config = LocalConfiguration.current
    val density = LocalDensity.current
    val screenWidthDp = config.screenWidthDp
    val screenHeightDp = config.screenHeightDp
    val width = with(density) { screenWidthDp.ldp.toPx() }
    val height = with(density) { screenHeightDp.ldp.toPx() }
    return Pair(width.toInt(), height.toInt())
}
