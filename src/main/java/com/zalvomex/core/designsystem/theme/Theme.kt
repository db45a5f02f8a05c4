package com.zalvomex.core.designsystem.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

/** The two ends of a background gradient, and the colour under it. */
@Immutable
data class GradientColors(
    val topColor: Color = Color.Unspecified,
    val bottomColor: Color = Color.Unspecified,
    val container: Color = Color.Unspecified,
)

val LocalGradientColors = staticCompositionLocalOf { GradientColors() }

private val DarkColors = darkColorScheme(
    primary = Color(0xFFF99301), onPrimary = Color.Black,
    background = Color.Black, onBackground = Color.White,
    surface = Color(0xFF1B1B1B), onSurface = Color.White,
)
private val LightColors = lightColorScheme(
    primary = Color(0xFFE08300), onPrimary = Color.White,
    background = Color.White, onBackground = Color.Black,
    surface = Color(0xFFF4F4F4), onSurface = Color.Black,
)
// The plain Android look: grey on black / white, no accent
private val AndroidDarkColors = darkColorScheme(primary = Color(0xFFB0B0B0), background = Color.Black)
private val AndroidLightColors = lightColorScheme(primary = Color(0xFF505050), background = Color.White)

/**
 * The app theme. [androidTheme] picks the plain Android colours; otherwise dynamic colours are
 * used where the system has them (Android 12+) unless [disableDynamicTheming].
 */
@Composable
fun NiaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    androidTheme: Boolean = false,
    disableDynamicTheming: Boolean = true,
    content: @Composable () -> Unit,
) {
    val colorScheme = when {
        androidTheme -> if (darkTheme) AndroidDarkColors else AndroidLightColors
        !disableDynamicTheming && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            val context = LocalContext.current
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        else -> if (darkTheme) DarkColors else LightColors
    }
    val gradientColors = GradientColors(container = colorScheme.surface)
    CompositionLocalProvider(LocalGradientColors provides gradientColors) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}
