package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

// Press handler that does nothing.
private suspend fun PressGestureScope.ignorePress(offset: Offset) {
}
