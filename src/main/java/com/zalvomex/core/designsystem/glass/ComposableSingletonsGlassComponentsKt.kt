/*
 * Holds two shared box-content lambdas for glass components: one renders nothing, the other
 * centers a black-weight check mark in the success color.
 */
package com.zalvomex.core.designsystem.glass

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

/**
 * Each lambda is a val on this object, so every caller reuses the same instance rather than
 * getting a new one per call.
 */
object ComposableSingletonsGlassComponentsKt {
    // Empty box content.
    internal val `lambda$-2004893595`: @Composable BoxScope.() -> Unit = {}

    // Centered success check mark.
    internal val `lambda$1076791233`: @Composable BoxScope.() -> Unit = {
        GlassText(
            text = "✓",
            fontSize = 41f,
            modifier = Modifier.align(Alignment.Center),
            color = GlassColors.success,
            fontWeight = FontWeight.Black,
        )
    }
}
