package com.zalvomex.feature.about

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

/**
 * The offset is ignored and the function returns without suspending.
 */
suspend fun PressGestureScope.onMultiSizePressGesture(offset: Offset) {
    // Presses are consumed without any action.
}
