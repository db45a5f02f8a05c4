/*
 * Supplies one preview parameter: a list of two rooms that matches the first two rooms in
 * PreviewParameterData, built as its own list.
 */
package com.zalvomex.core.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.zalvomex.core.model.data.RoomResource

class RoomPreviewParameterProvider : PreviewParameterProvider<List<RoomResource>> {
    /**
     * A sequence with one element yields one preview per annotated composable.
     */
    override val values = sequenceOf(
        listOf(
            RoomResource(
                id = "2",
                name = "Headlines",
                email = "",
            ),
            RoomResource(
                id = "3",
                name = "UI",
                email = "",
            ),
        ),
    )
}
