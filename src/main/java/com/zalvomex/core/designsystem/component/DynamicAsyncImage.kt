package com.zalvomex.core.designsystem.component

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import com.zalvomex.core.designsystem.R

/**
 * An image loaded from [imageUrl] (Coil), showing [placeholder] while it loads and when it fails.
 * A background fills its bounds (crop); otherwise the image fits inside them.
 */
@Composable
fun DynamicAsyncImage(
    imageUrl: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter = painterResource(R.drawable.core_designsystem_ic_placeholder_default),
    isBackground: Boolean = false,
    alignment: Alignment = Alignment.Center,
    circular: Boolean = false,
) {
    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = if (circular) modifier.clip(CircleShape) else modifier,
        placeholder = placeholder,
        error = placeholder,
        alignment = alignment,
        contentScale = if (isBackground || circular) ContentScale.Crop else ContentScale.Fit,
    )
}
