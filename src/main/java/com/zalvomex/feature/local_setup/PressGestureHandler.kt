package com.zalvomex.feature.local_setup

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

// Press handler that intentionally does nothing.
suspend fun PressGestureScope.pressGestureHandler(offset: Offset) {}
