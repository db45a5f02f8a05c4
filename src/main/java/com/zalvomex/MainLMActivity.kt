/*
 * Hosts the app's Compose UI as a full-screen kiosk activity. It keeps the splash screen up until
 * the view model reports a Success state, hides the system bars, and recreates itself when the
 * language setting changes after the first value. While started, it connects the LED manager and
 * listens for two kiosk broadcasts: one that drops device-owner status and one that triggers an
 * update check. User touches are forwarded to the UI through a shared flow, and jank tracking runs
 * only while the activity is resumed.
 */
package com.zalvomex

import android.app.admin.DevicePolicyManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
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
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.metrics.performance.JankStats
import com.zalvomex.core.analytics.AnalyticsHelper
import com.zalvomex.core.analytics.LocalAnalyticsHelper
import com.zalvomex.core.data.util.ILedManager
import com.zalvomex.core.data.util.NetworkMonitor
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.core.designsystem.theme.NiaTheme
import com.zalvomex.core.domain.SettingsUseCaseFactory
import com.zalvomex.core.model.data.MainActivityUiState
import com.zalvomex.ui.NiaApp
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.sollelia.player.darkScrim
import no.sollelia.player.lightScrim
import no.sollelia.player.shouldDisableDynamicTheming
import no.sollelia.player.shouldUseAndroidTheme
import no.sollelia.player.shouldUseDarkTheme

// The `by viewModels()` Kotlin property delegate from `androidx.activity` allows
// access to `MainActivityViewModel` within the Activity
@AndroidEntryPoint
class MainLMActivity : Hilt_MainLMActivity() {
    /**
     * Acts only on the REMOVE_OWNER action. It calls clearDeviceOwnerApp only if this package is
     * currently the device owner, so a broadcast arriving after ownership is gone does nothing.
     */
    inner class RemoteOwnerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.zalvomex.kiosk.REMOVE_OWNER" == intent.action) {
                Log.d("TEST333", "onReceive com.zalvomex.kiosk.REMOVE_OWNER")
                val devicePolicyManager: DevicePolicyManager = context
                    .getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

                // Проверка прав перед вызовом API
                if (devicePolicyManager.isDeviceOwnerApp(packageName)) {
                    devicePolicyManager.clearDeviceOwnerApp(context.packageName)
                }
            }
        }
    }

    /**
     * Acts only on the UPDATE action and starts an update check with false as its second argument.
     * The try block catches exceptions thrown while the call is built and subscribed; errors
     * delivered later through the stream go to the empty error handler.
     */
    inner class UpdateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.zalvomex.kiosk.UPDATE" == intent.action) {
                Log.d("TEST333", "onReceive com.zalvomex.kiosk.UPDATE")
                try {
                    // Check for an update; the result and errors are ignored here.
                    updateManager.checkForUpdate(context, false)
                        .subscribe(
                            { },
                            {}
                        )
                } catch (e: Exception) {
                    Log.e("TEST333", "Error checking for update", e)
                }
            }
        }
    }

    /**
     * Created on first access by the viewModels delegate; onCreate touches it first through
     * startUp.
     */
    val viewModel: MainActivityViewModel by viewModels()
    /**
     * Kept as fields so that onStop unregisters the same instances that onStart registered;
     * unregistering an instance that is not registered throws IllegalArgumentException.
     */
    private val remoteOwnerReceiver = RemoteOwnerReceiver() // Экземпляр приемника
    private val updateReceiver = UpdateReceiver() // Экземпляр

    /**
     * Hilt sets these injected fields during onCreate of the generated base class, so they may be
     * used from onCreate onward.
     */
    @Inject
    lateinit var ledManager: ILedManager

    @Inject
    lateinit var updateManager: IUpdateManager

    @Inject
    lateinit var settingsUseCaseFactory: SettingsUseCaseFactory

    /**
     * Lazy delays building JankStats until the first get(), which happens in onResume.
     */
    @Inject
    lateinit var lazyStats: Lazy<JankStats>

    @Inject
    lateinit var analyticsHelper: AnalyticsHelper

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var syncManager: SyncManager

    /**
     * Has no replay and no buffer, so each emit waits until every current collector has taken it;
     * with no collectors the signal is dropped and never replayed.
     */
    private val _userInteractionFlow = MutableSharedFlow<Unit>()
    val userInteractionFlow = _userInteractionFlow.asSharedFlow()

    // Переопределенный метод для отслеживания действий пользователя
    override fun onUserInteraction() {
        // Each interaction launches its own coroutine, so this callback never suspends while
        // collectors are busy.
        super.onUserInteraction()

        // Эмитим Unit только чтобы сигнализировать о взаимодействии
        lifecycleScope.launch { _userInteractionFlow.emit(Unit) }
    }

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate for the splash screen to attach to this activity.
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        viewModel.startUp()
        // This single state holder is written by the collector below and read by the splash
        // condition and by setContent. Its Loading start keeps the splash visible until the first
        // Success arrives.
        var uiState: MainActivityUiState by mutableStateOf(MainActivityUiState.Loading)

        // Устанавливаем сбор UI состояния
        lifecycleScope.launch {
            // Collection stops when the activity leaves STARTED and starts again on the next
            // start, so state is applied only while the activity is visible.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState
                    .onEach { uiState = it }
                    .collect()
            }

        }

        // The splash library checks this before each frame. The when is exhaustive over Loading
        // and Success, so a new state type forces a decision here.
        splashScreen.setKeepOnScreenCondition {
            when (uiState) {
                MainActivityUiState.Loading -> true
                is MainActivityUiState.Success -> false
            }
        }

        // From API 30 the insets controller hides both bars; if the controller is null, nothing is
        // hidden on this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let { controller ->
                // Скрыть и статус бар, и панель навигации с поведением "прозрачные"
                controller.hide(
                    WindowInsets.Type.statusBars() or
                            WindowInsets.Type.navigationBars()
                )
                // A swipe reveals the bars only briefly, and they hide again on their own.
                controller.systemBarsBehavior =
                    WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else { // Fallback для старых API уровней
            // Older levels get the same immersive result through the legacy visibility flags.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    )
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // Hardware acceleration is requested for every device except Rockchip devices below API
        // 27. For example, a Rockchip device on API 25 gets no flag, while one on API 28 or any
        // other maker's device gets it.
        if ("rockchip".equals(Build.MANUFACTURER, ignoreCase = true)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                // Не устанавливаем FLAG_HARDWARE_ACCELERATED
            } else {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // Go edge-to-edge with the default system bar style
        enableEdgeToEdge()

        setContent {
            val darkTheme = shouldUseDarkTheme(uiState)
            // Changes to this value drive the recreate effect below.
            val language by viewModel
                .settingsUseCase
                .language
                .collectAsStateWithLifecycle()

            // remember keeps the flag across recompositions but not across recreate. Each new
            // activity instance therefore skips its first language value, which stops a recreate
            // loop. For example, with initial value "en" no recreate happens; a change to "de"
            // recreates once, and the new instance treats "de" as its first value.
            val firstRun = remember { mutableStateOf(true) }

            LaunchedEffect(language) {
                if (firstRun.value){
                    firstRun.value = false
                } else {
                    this@MainLMActivity.recreate()
                }
            }

            // Update the edge to edge configuration to match the theme
            // This is the same parameters as the default enableEdgeToEdge call, but we manually
            // resolve whether or not to show dark theme using uiState, since it can be different
            // than the configuration's dark theme value based on the user preference.
            DisposableEffect(darkTheme) {
                // Runs again whenever darkTheme changes, because it is keyed on it. The status bar
                // stays transparent, and the navigation bar scrim follows the theme chosen from
                // uiState rather than from the system configuration.
                enableEdgeToEdge(
                    statusBarStyle = SystemBarStyle.auto(
                        android.graphics.Color.TRANSPARENT,
                        android.graphics.Color.TRANSPARENT,
                    ) { darkTheme },
                    navigationBarStyle = SystemBarStyle.auto(
                        lightScrim,
                        darkScrim,
                    ) { darkTheme },
                )
                // There is nothing to undo; the next run simply overwrites the bar styles.
                onDispose {}
            }
            // Makes analyticsHelper available to every composable inside NiaApp through
            // LocalAnalyticsHelper.
            CompositionLocalProvider(
                LocalAnalyticsHelper provides analyticsHelper
            ) {
                NiaTheme(
                    darkTheme = darkTheme,
                    androidTheme = shouldUseAndroidTheme(uiState),
                    disableDynamicTheming = shouldDisableDynamicTheming(uiState),
                ) {
                    // userInteractionFlow gives the UI a signal for each touch that reaches this
                    // activity.
                    NiaApp(
                        windowSizeClass = calculateWindowSizeClass(this),
                        networkMonitor = networkMonitor,
                        syncManager = syncManager,
                        settingsUseCaseFactory = settingsUseCaseFactory,
                        userInteractionFlow = userInteractionFlow
                    )
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The connection runs in a coroutine and is not awaited, so the receivers are registered
        // before it finishes.
        lifecycleScope.launch { ledManager.connect(this@MainLMActivity) }
        // Exported, so broadcasts sent from outside the app reach this receiver while the activity
        // is started.
        ContextCompat.registerReceiver(
            /* context = */ this,
            /* receiver = */ remoteOwnerReceiver,
            /* filter = */ IntentFilter("com.zalvomex.kiosk.REMOVE_OWNER"),
            // only a sender that may manage device owners (adb's shell) releases the kiosk
            /* broadcastPermission = */ "android.permission.MANAGE_PROFILE_AND_DEVICE_OWNERS",
            /* scheduler = */ null,
            /* flags = */ ContextCompat.RECEIVER_EXPORTED
        )

        // Registered only between onStart and onStop, so update broadcasts are ignored while the
        // activity is stopped.
        ContextCompat.registerReceiver(
            /* context = */ this,
            /* receiver = */ updateReceiver,
            /* filter = */ IntentFilter("com.zalvomex.kiosk.UPDATE"),
            /* flags = */ ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * Reverses onStart in the same order: it disconnects the LEDs and unregisters both receivers
     * before calling super.onStop.
     */
    override fun onStop() {
        lifecycleScope.launch { ledManager.disconnect() }
        unregisterReceiver(remoteOwnerReceiver)
        unregisterReceiver(updateReceiver)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // The first get() creates the JankStats instance, and frames are tracked only between
        // onResume and onPause.
        lazyStats.get().setTrackingEnabled(true)
    }

    override fun onPause() {
        super.onPause()
        lazyStats.get().setTrackingEnabled(false)
    }
}
