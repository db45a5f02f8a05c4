package com.zalvomex.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.delay

// Bounces a box around the screen; a tap marks user interaction.
@Composable
fun ScreenSaver(viewModel: MainScreenViewModel, modifier: Modifier = Modifier) {
    // Plain locals rather than remembered state: the LaunchedEffect below captures this first pair
    // and keeps flipping them, while later recompositions make new, unused copies.
    var x = 1f
    var y = 1f


    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }

    var screenBound by remember { mutableStateOf(Size(0f, 0f)) }

    var textSize by remember { mutableStateOf(Size(0f, 0f)) }

    viewModel.saverWait.collectAsStateWithLifecycle()


    // Keyed on Unit, so the loop starts once when this enters composition and is cancelled when it
    // leaves.
    LaunchedEffect(Unit) {
        delay(10)
        while (true) {
            // Skips moving until the BoxWithConstraints body has stored a nonzero width.
            if (screenBound.width > 0f) {
                offsetX += x
                offsetY += y

                // Reverse direction when the box reaches an edge
                if (offsetX < 0 || offsetX + textSize.width > screenBound.width) {
                    // Only the sign flips, so the speed stays at one unit per tick.
                    x *= -1
                }
                if (offsetY < 0 || offsetY + textSize.height > screenBound.height) {
                    y *= -1
                }

            }
            // One unit every 10 ms gives roughly 100 units per second on each axis.
            delay(10)
        }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                detectTapGestures(onTap = {
                    viewModel.setUserInteraction(true)
                })
            }) {
        val density = LocalDensity.current
        // The offset lambda reads state during layout, so each tick moves the box without
        // recomposing the Text.
        Box(modifier = Modifier.offset { IntOffset(offsetX.toInt(), offsetY.toInt()) }) {
            Text(
                text = "Primary Developer \n Sam Placeholder",
                color = Color.Black,
                fontFamily = FontFamily.SansSerif,
                modifier = Modifier
                    .background(
                        color = Color.Cyan.copy(alpha = .7f), shape = RoundedCornerShape(8.dp)
                    )
                    .padding(8.dp)
                    .sizeIn(minWidth = 200.dp, minHeight = 100.dp)
                    .onSizeChanged { size ->
                        textSize = with(density) {
                            Size(size.width.toDp().value, size.height.toDp().value)
                        }
                    },
                textAlign = TextAlign.Center,
                fontSize = 34.sp,
            )
        }
        // Reassigned on each composition of this body, so a new screen size takes effect on the
        // next tick.
        screenBound = with(density) { Size(maxWidth.toPx(), maxHeight.toPx()) }
    }
}
