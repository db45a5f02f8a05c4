/*
 * Renders a room-picking step for local device setup, switching on the loading, error or success
 * state of the room list it is given. On success it shows a search field followed by a scrollable
 * list of the rooms whose names contain the view model's filter text. Typing in the field sends
 * the new text to the view model through setRoomFilter. Each row in the list is drawn by RoomItem.
 * The file also holds small readers that return the current value of a MutableState, and a helper
 * that opens a system chooser through an activity result launcher.
 */
package com.zalvomex.feature.local_setup.device_setup

import com.zalvomex.core.model.data.RoomResource
import androidx.compose.foundation.lazy.LazyItemScope
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import com.zalvomex.core.designsystem.getHalfSpace
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.domain.AllRoomsUiState

/**
 * Each reader like this one returns the state's current value. When it is called during
 * composition, that read subscribes the composition to later changes of the state.
 */
private fun settingsInt(state: MutableState<Int>): Int {
    return state.value
}

private fun settingsText4(state: MutableState<String>): String {
    return state.value
}

private fun settingsText5(state: MutableState<String>): String {
    return state.value
}

private fun settingsText6(state: MutableState<String>): String {
    return state.value
}

private fun settingsFlag7(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsText8(state: MutableState<String>): String {
    return state.value
}

private fun settingsText9(state: MutableState<String>): String {
    return state.value
}

private fun settingsText10(state: MutableState<String>): String {
    return state.value
}

private fun settingsFloat11(state: MutableState<Float>): Float {
    return state.value
}

private fun settingsFlag12(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsFlag13(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsFlag14(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsFlag15(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsText16(state: MutableState<String>): String {
    return state.value
}

private fun settingsText17(state: MutableState<String>): String {
    return state.value
}

private fun settingsFlag18(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsFlag19(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsFlag20(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsText21(state: MutableState<String>): String {
    return state.value
}

private fun settingsFlag22(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsFlag23(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsLong24(state: MutableState<Long>): Long {
    return state.value
}

private fun settingsFlag25(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun settingsText26(state: MutableState<String>): String {
    return state.value
}

private fun settingsText30(state: MutableState<String>): String {
    return state.value
}

@Composable
internal fun settingsContent(
    state: State<AllRoomsUiState>,
    s: String,
    model: LocalSetupDeviceSetupViewModel,
    z: Boolean
) {
    // Only the value read here selects the branch. When the state changes, recomposition runs this
    // when again and may switch between the spinner, nothing, and the list.
    when (val uiState = state.value) {
        is AllRoomsUiState.Loading -> {
            CircularProgressIndicator()
        }
        is AllRoomsUiState.Error -> {
            // Nothing is shown for the error state.
        }
        is AllRoomsUiState.Success -> {
            Column(
                modifier = Modifier.padding(getLdp(16)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The style is built again on every recomposition from the theme's onBackground
                // colour, so the search text follows the active colour scheme.
                val currentlocalStyle = TextStyle(color= MaterialTheme.colorScheme.onBackground,
                    fontSize=getLsp(25)
                )

                // The field shows s, while onValueChange only forwards the text to setRoomFilter.
                // Typed characters therefore appear only once the caller passes an updated s back
                // in.
                TextField(
                    value = s,
                    onValueChange = { newText ->
                        model.setRoomFilter(newText)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = getHalfSpace(), vertical = getHalfSpace()),
                    textStyle = currentlocalStyle,
                    label = {
                        Text("Search Room")
                    },
                    singleLine = true
                )
                // The filter keeps a room only when its name is non-null and contains the filter
                // text, ignoring case. For example, with the filter "ki", "Kitchen" is kept, while
                // a room with a null name is dropped because null == true is false. An empty
                // filter keeps every named room. If the state is no longer Success when this is
                // read, the safe cast gives null and the list emits no items.
                LazyColumn(modifier = Modifier.padding(horizontal = getLdp(16)).width(getLdp(300))) {
                    // The room list is read again from the latest state and filtered by the model's filter text.
                    (state.value as? AllRoomsUiState.Success)?.rooms
                        ?.filter { room -> room.name?.contains(model.getFilterText(), ignoreCase = true) == true }
                        ?.let { filteredRooms ->
                            items(filteredRooms) { room ->
                                localRoomItem(room, model, z)
                            }
                        }
                }
            }

        }
    }
}


// One room of the list; choosing it selects the calendar room.
@Composable
private fun LazyItemScope.localRoomItem(room: RoomResource, model: LocalSetupDeviceSetupViewModel, isSmall: Boolean) =
    RoomItem(listOf(room), model, isSmall, 0)

/**
 * The launcher's own registered callback receives any result of the launched chooser.
 */
private fun launchShareChooser(
    launcher: ManagedActivityResultLauncher<Intent, *>,
    intent: Intent,
    chooserTitle: String
) {
    // The chooser wraps the given intent, so the system lets the user pick a handler for it, with
    // chooserTitle shown as the chooser's title.
    val chooserIntent = Intent.createChooser(intent, chooserTitle)
    launcher.launch(chooserIntent)
}
