/*
 * Shows an empty full-width box for 700 ms after this composable enters composition, then replaces
 * it with the given content.
 */
package com.zalvomex.core.designsystem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

@Composable
fun DelayRendering(content: @Composable () -> Unit) {
    var loadData by remember { mutableStateOf(false) }
    // Keyed on Unit, the timer starts once per entry into composition, and recompositions do not
    // restart it; leaving composition cancels it before the flag is set.
    LaunchedEffect(Unit) {
        delay(700) // Timer de 0,7 segundos
        loadData = true
    }
    if (loadData) {
        content()
    } else {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
        }
    }
}
