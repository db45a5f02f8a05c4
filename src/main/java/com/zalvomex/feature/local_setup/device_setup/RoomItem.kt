/*
 * Draws one tappable room row in a lazy list: the room at index supplies the text, and a tap hands
 * that room to the view model's server setter, then closes the rooms spinner.
 */
package com.zalvomex.feature.local_setup.device_setup

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.model.data.RoomResource

@Composable
fun LazyItemScope.RoomItem(
    items: List<RoomResource>,
    viewModel: LocalSetupDeviceSetupViewModel,
    isSmall: Boolean,
    index: Int,
) {
    // The index must lie inside items, or this lookup throws.
    val room = items[index]
    // A null room name shows as empty text.
    Text(
        text = room.name ?: "",
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.ldp)
            .clickable {
                viewModel.setRoomOnServer(room)
                viewModel.expandRoomsSpinner(false)
            },
        fontSize = if (isSmall) 16.sp else 25.lsp
    )
}
