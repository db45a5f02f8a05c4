/*
 * Runs a full-screen kiosk player activity for one display, plus helpers that pick its theme from
 * the view model's UI state. onCreate keeps the splash screen up until the view model's state
 * stream delivers Success, hides the system bars, and composes the app root inside providers for
 * screen-height-scaled dimensions and analytics, passing along the display id read from the
 * launching intent. On the default display it asks the view model to launch copies on all
 * displays, while per-display instances only log. While started, the activity listens for
 * broadcasts that start or stop log collection or clear device ownership, and JankStats tracks
 * only between onResume and onPause.
 */
package no.sollelia.player

import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Display
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.metrics.performance.JankStats
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.analytics.LocalAnalyticsHelper
import com.zalvomex.core.common.LogCollector
import com.zalvomex.core.data.util.NetworkMonitor
import com.zalvomex.core.designsystem.LocalScaledDimensions
import com.zalvomex.core.designsystem.ScaledDimensions
import com.zalvomex.core.designsystem.theme.NiaTheme
import com.zalvomex.core.model.data.MainActivityUiState
import com.zalvomex.core.model.data.ThemeBrand
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.sollelia.SolleLiaRoute

/**
 * Full-screen kiosk activity that shows the player on a display.
 */
@AndroidEntryPoint
open class LockedActivity :  Hilt_LockedActivity() {
    /**
     * Clears device ownership on request; registered in onStart with a sender permission and
     * unregistered in onStop.
     */
    private val remoteOwnerReceiver = RemoteOwnerReceiver()

    // Add start/stop log collector receiver
    private val logStartReceiver = LogStartReceiver()
    /**
     * Both log receivers follow the same onStart/onStop registration pairing as the receiver
     * above.
     */
    private val logStopReceiver  = LogStopReceiver()

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    /**
     * dagger.Lazy defers building JankStats until the first get() in onResume, and later get()
     * calls return that same instance.
     */
    @Inject
    lateinit var lazyStats: dagger.Lazy<JankStats>

    /**
     * viewModels() scopes the view model to this activity, so it survives configuration changes.
     */
    val viewModel: LockedActivityViewModel by viewModels()

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()

        super.onCreate(savedInstanceState)

        // Compose-observable local shared by the collector, the splash condition and setContent,
        // so each new value triggers recomposition and is seen on the next splash check.
        var uiState by mutableStateOf<MainActivityUiState>(MainActivityUiState.Loading)

        // Update the uiState
        lifecycleScope.launch {
            // Collection runs only while at least STARTED. It is cancelled on stop and restarted
            // on start, so uiState is not written while the activity is hidden.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .onEach { uiState = it }
                    .collect()
            }
        }

        // The condition is polled while the splash is shown: true keeps it during Loading, and the
        // first Success lets it dismiss.
        splashScreen.setKeepOnScreenCondition {
            when (uiState) {
                MainActivityUiState.Loading -> true
                is MainActivityUiState.Success -> false
            }
        }

        // Fullscreen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // New API level 30 (Android 11+) way
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                // A swipe shows the hidden bars briefly, then they hide again on their own.
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            // Old way for older API levels
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        // Common fullscreen flag
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        // On Rockchip with SDK below 27 (O_MR1) the then-branch is empty, so the hardware
        // acceleration flag is skipped; every other device sets it.
        if (Build.MANUFACTURER.equals("rockchip", ignoreCase = true) && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1)
            // Older Rockchip devices run without hardware acceleration
        else
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        // Turn off the decor fitting system windows, which allows us to handle insets,
        // including IME animations, and go edge-to-edge
        // This also sets up the initial system bar style based on the platform theme
        enableEdgeToEdge()

        // Read displayId from Intent (fallback to DEFAULT)
        val displayId = intent.getIntExtra("displayId", 0)

        // Entire content supports Edge-to-Edge
        setContent {
            val darkTheme = shouldUseDarkTheme(uiState)

            // Update the edge to edge configuration to match the theme
            // This is the same parameters as the default enableEdgeToEdge call, but we manually
            // resolve whether or not to show dark theme using uiState, since it can be different
            // than the configuration's dark theme value based on the user preference.
            DisposableEffect(darkTheme) {
                // Re-applied whenever the darkTheme key changes. Because shouldUseDarkTheme always
                // returns false, the bars get the light style: a transparent status bar and a
                // lightScrim navigation bar.
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.auto(
                        Color.TRANSPARENT,
                        Color.TRANSPARENT,
                    ) { darkTheme },
                    navigationBarStyle = SystemBarStyle.auto(
                        lightScrim,
                        darkScrim,
                    ) { darkTheme },
                )
                // Nothing is undone on dispose; the next key change simply applies a new style.
                onDispose {}
            }

            val configuration = LocalConfiguration.current

            // Rebuilt only when the configuration changes; for example, a rotation changes
            // screenHeightDp and thus the scaling base.
            val scaledDimensions = remember(configuration) {
                // Scale dimensions by the screen height
                ScaledDimensions(configuration.screenHeightDp.toFloat())
            }

            // Provide our ScaledDimensions in a local composition
            CompositionLocalProvider(LocalScaledDimensions provides scaledDimensions) {
                CompositionLocalProvider(LocalAnalyticsHelper provides analyticsHelper) {
                    // Theme flags come from the same uiState, so while Loading the default brand
                    // with dynamic theming is used.
                    NiaTheme(
                        darkTheme = darkTheme,
                        androidTheme = shouldUseAndroidTheme(uiState),
                        disableDynamicTheming = shouldDisableDynamicTheming(uiState),
                    ) {
                        // Pass windowSizeClass + displayId to the app root
                        SolleLiaRoute(
                            windowSize = calculateWindowSizeClass(activity = this),
                            displayId  = displayId
                        )
                    }
                }
            }
        }

        // getIntExtra falls back to 0, which equals Display.DEFAULT_DISPLAY, so an intent without
        // "displayId" takes the fan-out branch. An instance started with, say, displayId 2 only
        // logs, so per-display instances launch no further copies.
        if (displayId != Display.DEFAULT_DISPLAY) {
            // Per-display mode
            Log.d("TEST333", "Launched on display: $displayId")
        } else {
            // Main/default display mode
            // Launch content presentations on all displays
            viewModel.launchActivityOnAllDisplays(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // The broadcast permission means only senders holding MANAGE_PROFILE_AND_DEVICE_OWNERS are
        // delivered. Exporting lets senders outside the app, such as the adb shell, reach it.
        ContextCompat.registerReceiver(
            this,
            remoteOwnerReceiver,
            IntentFilter("com.zalvomex.kiosk.REMOVE_OWNER"),
            // only a sender that may manage device owners (adb's shell) releases the kiosk
            "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS",
            null,
            ContextCompat.RECEIVER_EXPORTED)

        // 2) Start/stop logcat on demand
        ContextCompat.registerReceiver(this, logStartReceiver, IntentFilter("com.zalvomex.kiosk.START_LOGS"), ContextCompat.RECEIVER_EXPORTED)
        // Unlike the owner receiver, the two log receivers are registered without a sender
        // permission.
        ContextCompat.registerReceiver(this, logStopReceiver,  IntentFilter("com.zalvomex.kiosk.STOP_LOGS"),  ContextCompat.RECEIVER_EXPORTED)

        // Auto-resume previous session if still enabled.
        LogCollector.resumeIfEnabled(this)
    }

    /**
     * Unregisters the three receivers registered in onStart. unregisterReceiver throws if a
     * receiver is not registered, so registration and removal must stay paired across onStart and
     * onStop.
     */
    override fun onStop() {
        unregisterReceiver(remoteOwnerReceiver)
        unregisterReceiver(logStartReceiver)
        unregisterReceiver(logStopReceiver)

        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The first call here creates JankStats through the lazy provider.
        lazyStats.get().isTrackingEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // Stops jank tracking whenever the activity leaves the foreground.
        lazyStats.get().isTrackingEnabled = false
    }

    inner class LogStartReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.zalvomex.kiosk.START_LOGS") {
                Log.d("TEST333", "onReceive com.zalvomex.kiosk.START_LOGS")
                // Uses the receiving context, which is this activity, to start collection.
                LogCollector.start(context)
            }
        }
    }

    inner class LogStopReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.zalvomex.kiosk.STOP_LOGS") {
                Log.d("TEST333", "onReceive com.zalvomex.kiosk.STOP_LOGS")
                // Stops the session, which would otherwise resume through resumeIfEnabled on the
                // next onStart.
                LogCollector.stop(context)
            }
        }
    }

    inner class RemoteOwnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.zalvomex.kiosk.REMOVE_OWNER") {
                Log.d("TEST333", "onReceive com.zalvomex.kiosk.REMOVE_OWNER")
                // isDeviceOwnerApp is checked first because clearDeviceOwnerApp throws
                // SecurityException when the caller is not the device owner.
                val dpm = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                if (dpm.isDeviceOwnerApp(packageName)) {
                    // Device owner can remove themselves
                    dpm.clearDeviceOwnerApp(context.packageName)
                }
            }
        }
    }
}

/**
 * Alpha 0xe6 (230 of 255, about 90% opaque) over white, used as the light navigation bar scrim.
 */
internal val lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)

/**
 * Alpha 0x80 (128 of 255, about 50%) over dark gray 0x1b, the scrim used when the dark style is
 * detected.
 */
internal val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

@Composable
internal fun shouldUseAndroidTheme(uiState: MainActivityUiState): Boolean =
    when (uiState) {
        // While Loading, the default brand theme is used until user data arrives.
        MainActivityUiState.Loading -> false
        is MainActivityUiState.Success -> when (uiState.userData.themeBrand) {
            ThemeBrand.DEFAULT -> false
            ThemeBrand.ANDROID -> true
        }
    }

/**
 * Returns false for every state, so the light theme is always chosen and the DisposableEffect in
 * onCreate runs only once.
 */
@Composable
internal fun shouldUseDarkTheme(
    @Suppress("UNUSED_PARAMETER") uiState: MainActivityUiState,
): Boolean = false

/**
 * Loading keeps dynamic theming enabled; Success disables it only when the user has turned dynamic
 * color off.
 */
@Composable
internal fun shouldDisableDynamicTheming(uiState: MainActivityUiState): Boolean = when (uiState) {
    MainActivityUiState.Loading -> false
    is MainActivityUiState.Success -> !uiState.userData.useDynamicColor
}
