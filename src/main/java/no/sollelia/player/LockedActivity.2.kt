package no.sollelia.player

import android.graphics.Color
import androidx.compose.runtime.Composable
import com.zalvomex.core.model.data.MainActivityUiState
import com.zalvomex.core.model.data.ThemeBrand

private val lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)

private val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

@Composable
internal fun shouldUseAndroidTheme(uiState: MainActivityUiState): Boolean =
    when (uiState) {
        // While user data is still loading, the default brand is used until the stored choice
        // arrives.
        MainActivityUiState.Loading -> false
        is MainActivityUiState.Success -> when (uiState.userData.themeBrand) {
            ThemeBrand.DEFAULT -> false
            ThemeBrand.ANDROID -> true
        }
    }

/**
 * Always false, so the dark theme is never selected whatever the state.
 */
@Composable
internal fun shouldUseDarkTheme(
    @Suppress("UNUSED_PARAMETER") uiState: MainActivityUiState,
): Boolean = false

@Composable
internal fun shouldDisableDynamicTheming(uiState: MainActivityUiState): Boolean = when (uiState) {
    MainActivityUiState.Loading -> false
    is MainActivityUiState.Success -> !uiState.userData.useDynamicColor
}
