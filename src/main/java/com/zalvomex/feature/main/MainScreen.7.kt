package com.zalvomex.feature.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalvomex.core.data.util.ClearingStatus
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.normalSpace

// Draws a clearing image inside a padded box while the status is clearing
// and forwards presses on it to onCleared.
@Composable
private fun clearingBox(
	status: ClearingStatus,
	isSmall: Boolean,
	onCleared: () -> Unit,
	contentColor: Color = MaterialTheme.colorScheme.onBackground
) {
	// This padded box is emitted in every status, so its padding is laid out even when nothing is
	// drawn.
	Box(
		modifier = Modifier
			.padding(start = normalSpace, top = halfSpace)
	) {
		if (status is ClearingStatus.Clearing) {
			val size = if (isSmall) 48.dp else 64.ldp
			Box(modifier = Modifier
				.size(size)
				.pointerInput(Unit) {
					// onPress runs as soon as a finger goes down, so onCleared fires before
					// release and even if the press is later cancelled.
					detectTapGestures(onPress = {
						onCleared()
					})
				}
			) {
				// The tint replaces the drawable's own colors with contentColor, keeping only its
				// shape.
				Image(
					painter = painterResource(R.drawable.clearing),
					contentDescription = "Clearing",
					modifier = Modifier.fillMaxSize(),
					colorFilter = ColorFilter.tint(contentColor)
				)
			}
		}
	}
}
