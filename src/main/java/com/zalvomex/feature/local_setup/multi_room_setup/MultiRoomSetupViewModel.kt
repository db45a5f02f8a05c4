/*
 * Holds the state of a multi-room selection screen: the filter text, the multi-room toggle, and
 * maps of expanded groups, checked rooms and per-group check states. Each Success emission of the
 * rooms tree resets those maps from the emitted selection and expands every group with any checked
 * room. onFinish saves the toggle and the checked rooms to preferences.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.domain.GetMultiRoomsTreeUseCase
import com.zalvomex.core.domain.GroupCheckState
import com.zalvomex.core.domain.MultiRoomsTreeUiState

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class MultiRoomSetupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    getMultiRoomsTreeUseCase: GetMultiRoomsTreeUseCase,
    val utils: IUtils
) : ViewModel() {

    var filterText by mutableStateOf("")

    val expandedGroups = mutableStateMapOf<String, Boolean>()
    val selectedRooms =  mutableStateMapOf<String, Boolean>()
    val selectedRoomLists =  mutableStateMapOf<String, GroupCheckState>()

    /**
     * The map step fills the Compose state maps as a side effect, so they update only while
     * something collects this flow; collection upstream stops 5 seconds after the last subscriber
     * leaves.
     */
    val multiRoomsTreeUiState: StateFlow<MultiRoomsTreeUiState> = getMultiRoomsTreeUseCase()
        .map {
            if (it is MultiRoomsTreeUiState.Success) {
                // Clearing first drops keys left over from an earlier emission.
                expandedGroups.clear()
                selectedRooms.clear()
                selectedRoomLists.clear()
                selectedRooms.putAll(it.selectedRooms)
                selectedRoomLists.putAll(it.selectedRoomLists)
                // Expand every group that has at least one checked room
                val checkedLists = selectedRoomLists.filter { it.value != GroupCheckState.NONE_CHECKED }
                expandedGroups.putAll(checkedLists.keys.map { Pair(it, true) })
            }
            it
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = MultiRoomsTreeUiState.Loading
        )

    /**
     * Read from preferences once, at construction; changes stay in memory until onFinish writes
     * them.
     */
    val isMultiRoomEnabled = mutableStateOf(utils.preferences().getBoolean("no.loopmeeting.multi_room_enabled", false))

    fun setRoomFilter(it: String) {
        filterText = it
    }

    fun onMultiRoomEnabled(b: Boolean) {
        isMultiRoomEnabled.value = b
    }

    private fun selectedRoomsJson(): String {
        // Yields an empty string while the tree is not in the Success state.
        if (multiRoomsTreeUiState.value !is MultiRoomsTreeUiState.Success) return ""

        val multiRooms =
            (multiRoomsTreeUiState.value as MultiRoomsTreeUiState.Success).rooms
        val map = HashMap<String, List<String>>()

        // Each group key maps to the uniqName of its checked rooms; rooms with a null uniqName are
        // skipped, and a group with nothing checked still gets an empty list, e.g. {"A": []}.
        multiRooms.forEach {
            val resourceNames = ArrayList<String>()
            it.value.forEach {
                if (selectedRooms[it.uniqIdentifer] == true) it.uniqName?.let(resourceNames::add)
            }
            map[it.key] = resourceNames
        }
        val gson = Gson()
        return gson.toJson(map)
    }

    fun onFinish() {
        // The all-rooms flag is always written as false.
        utils.preferences().edit()
            .putBoolean("no.loopmeeting.multi_room_enabled", isMultiRoomEnabled.value)
            .putString("no.loopmeeting.visible_multi_rooms", selectedRoomsJson())
            .putBoolean("no.loopmeeting.all_multi_rooms", false)
            .apply()
    }
}
