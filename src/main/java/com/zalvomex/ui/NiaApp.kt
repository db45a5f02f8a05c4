package com.zalvomex.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration.Indefinite
import androidx.compose.material3.SnackbarDuration.Short
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult.ActionPerformed
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import com.zalvomex.R
import com.zalvomex.core.data.util.NetworkMonitor
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.designsystem.LocalScaledDimensions
import com.zalvomex.core.designsystem.ScaledDimensions
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.feature.main.MainScreenViewModel
import com.zalvomex.feature.main.navigation.MAIN_SCREEN_ROUTE
import com.zalvomex.navigation.NiaNavHost
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The panel's Compose root, set by MainLMActivity: NiaNavHost inside a scaffold that shows snackbars
 * and an offline notice, with the panel's scaled sizes. Each user interaction with the activity is
 * handed to the main screen's view model, which holds the screen saver back while the user is active.
 */
@Composable
fun NiaApp(
    windowSizeClass: WindowSizeClass,
    networkMonitor: NetworkMonitor,
    syncManager: SyncManager,
    settingsUseCaseFactory: SettingsUseCaseFactory,
    userInteractionFlow: Flow<Unit>,
    appState: NiaAppState = rememberNiaAppState(windowSizeClass),
) {
    val snackbarHostState = remember { SnackbarHostState() }
    val isOffline by remember(networkMonitor) { networkMonitor.isOnline.map { !it } }
        .collectAsStateWithLifecycle(false)
    val notConnected = stringResource(R.string.not_connected)
    LaunchedEffect(isOffline) {
        if (isOffline) snackbarHostState.showSnackbar(notConnected, duration = Indefinite)
    }

    // The main screen's view model lives on its back stack entry, which stays while other screens
    // are on top of it.
    val currentEntry by appState.navController.currentBackStackEntryAsState()
    val mainEntry = remember(currentEntry) {
        runCatching { appState.navController.getBackStackEntry(MAIN_SCREEN_ROUTE) }.getOrNull()
    }
    if (mainEntry != null) {
        val mainViewModel: MainScreenViewModel = hiltViewModel(mainEntry)
        LaunchedEffect(mainViewModel, userInteractionFlow) {
            userInteractionFlow.collect { mainViewModel.setUserInteraction(true) }
        }
    }

    // The panel's sizes (ldp, lsp) scale with the screen height.
    val configuration = LocalConfiguration.current
    val scaledDimensions = remember(configuration) {
        ScaledDimensions(configuration.screenHeightDp.toFloat())
    }
    CompositionLocalProvider(LocalScaledDimensions provides scaledDimensions) {
        Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
            NiaNavHost(
                appState = appState,
                onShowSnackbar = { message, action ->
                    snackbarHostState.showSnackbar(
                        message = message,
                        actionLabel = action,
                        duration = Short,
                    ) == ActionPerformed
                },
                modifier = Modifier.fillMaxSize().padding(padding),
            )
        }
    }
}
