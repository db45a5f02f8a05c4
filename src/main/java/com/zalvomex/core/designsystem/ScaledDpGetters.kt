package com.zalvomex.core.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// The scaled sizes of ScaledDp.kt in the function form the screens call them by.
@Composable @ReadOnlyComposable fun getLdp(value: Int): Dp = value.ldp
@Composable @ReadOnlyComposable fun getLsp(value: Int): TextUnit = value.lsp
@Composable @ReadOnlyComposable fun getLsp(value: Float): TextUnit = value.lsp
@Composable @ReadOnlyComposable fun getNormalSpace(): Dp = normalSpace
@Composable @ReadOnlyComposable fun getHalfSpace(): Dp = halfSpace
@Composable @ReadOnlyComposable fun getDoubleSpace(): Dp = doubleSpace
@Composable @ReadOnlyComposable fun getQuarterSpace(): Dp = quarterSpace
@Composable @ReadOnlyComposable fun getTriplesSpace(): Dp = triplesSpace
