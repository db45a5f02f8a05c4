package com.zalvomex.core.designsystem.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** A spinning wheel that tells what is loading through [contentDesc]. */
@Composable
fun NiaLoadingWheel(contentDesc: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier.semantics { contentDescription = contentDesc }, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(48.dp), color = MaterialTheme.colorScheme.primary)
    }
}

/** The loading wheel on a rounded surface, to lie over other content. */
@Composable
fun NiaOverlayLoadingWheel(contentDesc: String, modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier.size(60.dp),
        shape = RoundedCornerShape(60.dp),
        shadowElevation = 8.dp,
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.83f),
    ) {
        NiaLoadingWheel(contentDesc = contentDesc, modifier = Modifier.padding(6.dp))
    }
}
