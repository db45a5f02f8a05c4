/*
 * Empty press handler: presses anywhere on the element produce no effect here.
 */
package com.zalvomex.feature.local_setup.device_setup

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

suspend fun PressGestureScope.onPressNoOp9(offset: Offset) {
}
