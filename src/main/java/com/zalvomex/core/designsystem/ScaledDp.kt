/*
 * Exposes height-scaled dp and sp values as extension properties plus fixed spacing steps. Every
 * value is read from the ScaledDimensions that an ancestor provides through LocalScaledDimensions.
 */
package com.zalvomex.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// This CompositionLocal is used to provide the scaled dimensions to the composition tree.
val LocalScaledDimensions: ProvidableCompositionLocal<ScaledDimensions> = staticCompositionLocalOf<ScaledDimensions> {
    // This default runs only when no ancestor provided a value, so any ldp, lsp or spacing read
    // without a provider throws IllegalStateException.
    error("No ScaledDimensions provided")
}

val Int.ldp: Dp
    @Composable
    @ReadOnlyComposable
    get() = LocalScaledDimensions.current.lp(this.dp)

val Float.ldp: Dp
    @Composable
    @ReadOnlyComposable
    get() = LocalScaledDimensions.current.lp(this.dp)

// SP com escala
val Int.lsp: androidx.compose.ui.unit.TextUnit
    /**
     * Text size reuses the scaled dp number as sp, so 16.lsp at factor 0.8 gives 12.8.sp, and the
     * user's font scale still applies when rendered.
     */
    @Composable
    @ReadOnlyComposable
    get() = LocalScaledDimensions.current.lp(this.dp).value.sp

val Float.lsp: androidx.compose.ui.unit.TextUnit
    @Composable
    @ReadOnlyComposable
    get() = LocalScaledDimensions.current.lp(this.dp).value.sp

val normalSpace: Dp
    @Composable
    @ReadOnlyComposable
    get() = 24.ldp

val halfSpace: Dp
    @Composable
    @ReadOnlyComposable
    get() = 12.ldp

val doubleSpace: Dp
    @Composable
    @ReadOnlyComposable
    get() = 48.ldp

val quarterSpace: Dp
    @Composable
    @ReadOnlyComposable
    get() = 6.ldp

/**
 * Unlike the other steps, this one is a fixed 1 before scaling.
 */
val eighthSpace: Dp
    @Composable
    @ReadOnlyComposable
    get() = 1.ldp

val triplesSpace: Dp
    @Composable
    @ReadOnlyComposable
    get() = 72.ldp
