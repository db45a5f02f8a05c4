package com.zalvomex.core.designsystem.component

import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** A decorative icon in the surrounding content colour. */
@Composable
fun AppVectorIcon(imageVector: ImageVector, modifier: Modifier = Modifier, tint: Color = LocalContentColor.current) {
    Icon(imageVector = imageVector, contentDescription = null, modifier = modifier, tint = tint)
}
