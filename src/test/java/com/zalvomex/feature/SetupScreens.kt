package com.zalvomex.feature

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.zalvomex.core.designsystem.LocalScaledDimensions
import com.zalvomex.core.designsystem.ScaledDimensions
import com.zalvomex.core.designsystem.theme.NiaTheme
import org.robolectric.Robolectric

/** A large landscape panel, the shape the setup screens are laid out for. */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
val panelSize = WindowSizeClass.calculateFromSize(DpSize(1280.dp, 800.dp))

/**
 * Shows [content] in an activity whose view model store already holds [viewModel], so every
 * hiltViewModel() call of the screen (route, screen and bottom bar each make one) finds that
 * instance, as they find the one instance of the navigation entry in the app; the theme and the
 * scaled dimensions are the app's.
 */
inline fun <reified VM : ViewModel> showScreen(viewModel: VM, crossinline content: @Composable () -> Unit): ComponentActivity {
    val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore()
    }
    ViewModelProvider(owner, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel as T
    })[VM::class.java]
    val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    activity.setContent {
        CompositionLocalProvider(
            LocalViewModelStoreOwner provides owner,
            LocalScaledDimensions provides ScaledDimensions(800f),
        ) { NiaTheme { content() } }
    }
    return activity
}
