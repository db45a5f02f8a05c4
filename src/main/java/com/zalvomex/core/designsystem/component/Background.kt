package com.zalvomex.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.zalvomex.core.designsystem.theme.GradientColors
import com.zalvomex.core.designsystem.theme.LocalGradientColors

/** The theme's background colour behind [content]. */
@Composable
fun NiaBackground(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(color = MaterialTheme.colorScheme.background, modifier = modifier.fillMaxSize(), content = content)
}

/** A vertical gradient from [GradientColors.topColor] to [GradientColors.bottomColor]. */
@Composable
fun NiaGradientBackground(
    modifier: Modifier = Modifier,
    gradientColors: GradientColors = LocalGradientColors.current,
    content: @Composable () -> Unit,
) {
    val top = gradientColors.topColor.takeOrElse(Color.Transparent)
    val bottom = gradientColors.bottomColor.takeOrElse(Color.Transparent)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(gradientColors.container.takeOrElse(Color.Transparent))
            .background(Brush.verticalGradient(listOf(top, bottom))),
    ) { content() }
}

private fun Color.takeOrElse(other: Color) = if (this == Color.Unspecified) other else this
