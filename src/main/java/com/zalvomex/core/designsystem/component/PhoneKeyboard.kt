/*
 * Draws a four-by-three phone keypad as rows of equal-width keys, and turns each tap into a new
 * string built from the current phoneNumber. The new string goes to onValueChange. The composable
 * keeps no state of its own. The caller must store each reported value and pass it back as
 * phoneNumber, or every tap starts again from the same old value.
 */
package com.zalvomex.core.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PhoneKeyboard(
    modifier: Modifier = Modifier,
    phoneNumber: String = "",
    backgroundColor: Color = Color.Black,
    onValueChange: (String) -> Unit,
) {
    // Phone keypad layout
    val keys = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9"),
        listOf("", "0", "\u232b")
    )

    // Keys and rows are separated by 1 dp gaps, and the caller's modifier applies only to this
    // outer Column.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(1.dp)
    ) {
        keys.forEach { row ->
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(1.dp),
                verticalAlignment = Alignment.Top
            ) {
                // An empty label marks a blank slot. It keeps the same weight and aspect ratio so
                // that 0 stays in the middle column and the rows line up. Each key is 1.9375 times
                // as wide as it is tall, so a 62 dp wide key is 32 dp tall.
                row.forEach { key ->
                    if (key.isEmpty()) {
                        // Empty space for bottom left
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .aspectRatio(1.9375f)
                        )
                    } else {
                        // Key button
                        Box(
                            modifier =
                            Modifier.weight(1f)
                                .aspectRatio(1.9375f)
                                .background(
                                    color = backgroundColor,
                                    shape = RoundedCornerShape(8.dp)
                                )
                                .clickable {
                                    // The backspace label drops the last character, and on an
                                    // empty string dropLast(1) gives an empty string. Any other
                                    // label is appended, so "55" followed by 1 becomes "551", with
                                    // no length limit or formatting.
                                    val newValue = when (key) {
                                        "\u232b" -> phoneNumber.dropLast(1) // Backspace
                                        else -> phoneNumber + key // Add digit
                                    }
                                    onValueChange(newValue)
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = key,
                                fontSize = 52.sp,
                                color = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
            }
        }
    }
}
