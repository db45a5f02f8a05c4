/*
 * Passes each color resource ID through unchanged, and pushes its resolved color to the LED
 * manager on the way.
 */
package com.zalvomex.feature.main

import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Int>.applyLedColor(
    viewModel: MainScreenViewModel,
): Flow<Int> = map { ledColorId ->
    if (ledColorId != 0) {
        val color = ContextCompat.getColor(viewModel.context, ledColorId)
        viewModel.ledManager.setColor(color)
    }
    ledColorId
}
