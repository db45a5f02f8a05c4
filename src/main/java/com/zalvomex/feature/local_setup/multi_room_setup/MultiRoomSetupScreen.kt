/*
 * Renders the multi-room setup page. It has a top bar, a filterable list of rooms grouped under
 * collapsible headers with three-state group checkboxes, and a bottom bar with back, a multi-room
 * switch and finish. Every composable here that takes a MultiRoomSetupViewModel gets it with
 * hiltViewModel() from the current ViewModelStoreOwner, so they all read and write the same model.
 * The room tree arrives as a flow of MultiRoomsTreeUiState. Expansion, per-room selection,
 * per-group check state and the filter text are read straight from the model and written by the
 * click handlers, which recount each group's header state from the room flags.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.platform.LocalContext
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.getHalfSpace
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.domain.GroupCheckState
import com.zalvomex.core.domain.MultiRoomsTreeUiState
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.feature.translation.loopmeeting.R
import com.zalvomex.feature.settings.local_setup.multi_room_setup.R as SettingsR

/**
 * Navigation entry point that forwards only the window size class and the back callback, and
 * LocalSetupMultiRoomScreen resolves the model itself through hiltViewModel().
 */
@Composable
fun LocalSetupMultiRoomRoute(
	windowSizeClass: WindowSizeClass,
	onBackClick: () -> Unit,
	modifier: Modifier = Modifier,
	model: MultiRoomSetupViewModel = hiltViewModel()
) {
	LocalSetupMultiRoomScreen(windowSizeClass, onBackClick)
}

@Composable
fun LocalSetupMultiRoomScreen(
	windowSizeClass: WindowSizeClass,
	onBackClick: () -> Unit,
	model: MultiRoomSetupViewModel = hiltViewModel()
) {
	val context = LocalContext.current
	// A Compact width counts as a phone in either orientation, so isLandscape below also needs a
	// non-compact height, and a Compact-width window never counts as landscape.
	val isPhone =
		windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact

	val isLandscape =
		windowSizeClass.heightSizeClass != WindowHeightSizeClass.Compact && !isPhone

	// Phones and portrait tablets get a fixed 48dp bar, and landscape uses the scaled getLdp(120).
	val bottomBarHeight: Dp =
		if (!isLandscape) 48.dp else getLdp(120)
	val iconSize = getNormalSpace()

	
	Column (
		modifier = Modifier.fillMaxSize(),
	) {
		TopBar(
			stringResource(R.string.multi_room_setup),
			iconSize,
			modifier = Modifier.fillMaxWidth()
		)
		// weight(1f) gives the list all the height left after the top bar and the fixed-height
		// bottom bar, so the bottom bar stays visible however long the list grows.
		Box(
			modifier = Modifier.weight(1f),
		) {
			multiRooms()
		}
		BottomBar(
			modifier = Modifier
				.height(bottomBarHeight)
				.fillMaxWidth(),
			onBackClick = onBackClick
		)
	}
}



/**
 * Lays out back on the left and finish on the right, with a switch-bearing button centred between
 * them by two equal-weight spacers.
 */
@Composable
fun BottomBar(
	modifier: Modifier = Modifier,
	onBackClick: () -> Unit,
	model: MultiRoomSetupViewModel = hiltViewModel()
) {
	// Read through .value in the Switch, so the switch shows the model's current flag and
	// model::onMultiRoomEnabled receives the new checked value.
	val multiRoomEnabled = model.isMultiRoomEnabled
	Row(
		modifier = modifier
			.fillMaxWidth(),
		horizontalArrangement = Arrangement.Absolute.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		val modifier = Modifier.padding(start = getLdp(8))
		NiaBottomOutlinedButton(
			modifier = modifier,
			onClick = onBackClick,
			text = { Text(stringResource(R.string.back)) },
		)

		Spacer(modifier = Modifier.weight(1f))
		// The button's own click does nothing, so toggling happens only through the Switch in its
		// trailing slot.
		NiaBottomOutlinedButton(
			onClick = { },
			trailing = {
				Switch(
					checked = multiRoomEnabled.value,
					onCheckedChange = model::onMultiRoomEnabled,
					modifier = Modifier.padding(start = getHalfSpace(), end = getHalfSpace()),
					colors = SwitchDefaults.colors(
						checkedThumbColor = MaterialTheme.colorScheme.onBackground,
						checkedTrackColor = MaterialTheme.colorScheme.background,
						uncheckedThumbColor = Color.Gray,
						uncheckedTrackColor = MaterialTheme.colorScheme.background
					)
				)
			}
		)
		Spacer(modifier = Modifier.weight(1f))
		val closeModifier = Modifier.padding(start = getLdp(8))
		// onFinish runs before onBackClick, so the model handles finishing before the screen is
		// left.
		NiaBottomOutlinedButton(
			modifier = closeModifier,
			onClick = {
				model.onFinish()
				onBackClick()
			},
			text = { Text(stringResource(R.string.finish)) },
		)
	}
}



/**
 * Draws the filter field and the grouped room list for Success, and draws nothing while Loading or
 * on Error.
 */
@Composable
fun multiRooms (
	model: MultiRoomSetupViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, and the last received state stays in
    // place.
    val state by model.multiRoomsTreeUiState.collectAsStateWithLifecycle()
    val expandedGroups = model.expandedGroups
    val selectedRooms = model.selectedRooms
	// The click handlers below mutate these holders directly: expandedGroups and selectedRoomLists
	// by group key, and selectedRooms by room uniqIdentifer.
	val selectedRoomLists = model.selectedRoomLists
	val filterText = model.filterText
    when (state) {
        is MultiRoomsTreeUiState.Success -> {
            val groupedRooms = (state as MultiRoomsTreeUiState.Success).rooms
			// displayNamesMap turns a group key into its header text, and a key missing from it
			// gives an empty header.
			val orderStrings = (state as MultiRoomsTreeUiState.Success).displayNamesMap
            Column (modifier = Modifier) {
				Row(
					modifier = Modifier,
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.Top
				) {
					val textStyle = TextStyle(
						color = MaterialTheme.colorScheme.onBackground,
						fontSize = getLsp(25)
					)
					// Each keystroke goes to setRoomFilter, and the list below reads
					// model.filterText again to choose which rooms to show.
					TextField(
						value = filterText,
						onValueChange = { model.setRoomFilter(it)},
						modifier = Modifier
							.fillMaxWidth()
							.padding(horizontal = getHalfSpace(), vertical = getHalfSpace()),
						textStyle = textStyle,
						label = { Text("Filter") },
						singleLine = true
					)
                }
                LazyColumn(contentPadding = PaddingValues(getLdp(16))) {
                    // Matching is a case-insensitive substring test on the room name, and a room
                    // with a null name never matches. A group with no matching room loses its
                    // header as well as its rows.
                    groupedRooms.forEach { (groupName, rooms) ->
						val filteredRooms = rooms.filter { it.name?.contains(model.filterText, ignoreCase = true) ?: false }
                        if (filteredRooms.isNotEmpty()) {
                            // The header's check callback walks the whole group, not only the
                            // filtered rooms, so checking a header while a filter is active also
                            // selects or clears hidden rooms. Rooms without a uniqIdentifer are
                            // skipped.
                            item {
                                RoomGroupHeader(
                                    groupName = orderStrings.get(groupName) ?: "",
                                    expanded = expandedGroups[groupName] ?: false,
									// Header expanding is handled by value from map
                                    onExpandChanged = { expandedGroups[groupName] = it },
									state = selectedRoomLists[groupName] ?: GroupCheckState.NONE_CHECKED,
									onGroupCheckChanged = {
										(groupedRooms[groupName] ?: emptyList()).forEach { resource ->
											// Children selectedness is 1 source of truth from map
											resource.uniqIdentifer?.let { id -> selectedRooms[id] = (it == GroupCheckState.ALL_CHECKED) }
										}
										// Header thumb is derived from group check
										selectedRoomLists[groupName]= it
									},
                                )
                            }
                            // Rows appear only when the group's flag is true, so a group missing
                            // from expandedGroups stays collapsed.
                            if (expandedGroups[groupName] == true) {
                                // Keys come from room.id and must be unique across the whole
                                // LazyColumn, across groups too, or Compose throws on the
                                // duplicate.
                                items(filteredRooms, key = { it.id }) { room ->
                                    RoomItem(
                                        room = room,
                                        isSelected = selectedRooms[room.uniqIdentifer] ?: false,
										// Children selected is handled by value from map and assoc. with ids
										onSelectionChanged = {
											room.uniqIdentifer?.let { id -> selectedRooms[id] = it }
											// Header state follows how many rooms of the group are selected
											val groupRooms = groupedRooms[groupName] ?: emptyList()
											val checkedCount = groupRooms.count { resource -> selectedRooms[resource.uniqIdentifer] == true }
											selectedRoomLists[groupName] = when (checkedCount) {
												// The count covers every room of the group, hidden
												// ones included. With 3 rooms, 0 selected gives
												// NONE_CHECKED, 2 gives SOME_CHECKED and 3 gives
												// ALL_CHECKED. Zero is tested before
												// groupRooms.size, so an empty group stays
												// NONE_CHECKED.
												0 -> GroupCheckState.NONE_CHECKED
												groupRooms.size -> GroupCheckState.ALL_CHECKED
												else -> GroupCheckState.SOME_CHECKED
											}
										}
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        is MultiRoomsTreeUiState.Loading -> {}
        is MultiRoomsTreeUiState.Error -> {}
    }
}

/**
 * Shows an expand/collapse icon, a checkbox icon for the group state and the group name. It keeps
 * no state, and both icons report the wanted new value through callbacks.
 */
@Composable
fun RoomGroupHeader(groupName: String,
							expanded: Boolean,
							onExpandChanged: (Boolean) -> Unit,
							state: GroupCheckState,
							onGroupCheckChanged: (GroupCheckState) -> Unit) {
    Row(
		modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
		// Shows collapse while open and expand while closed, and a tap reports the opposite of
		// expanded.
		val resId = if (expanded) SettingsR.drawable.icon_collapse_48_active else SettingsR.drawable.icon_expand_48_active
				Icon(
					painter = painterResource(resId),
					contentDescription = null,
					modifier = Modifier
						.clickable { onExpandChanged(!expanded) }
						.padding(end = getLdp(8))
		)
		val newDrawable = when(state) {
			GroupCheckState.NONE_CHECKED -> {
				SettingsR.drawable.checkbox_none
			}
			GroupCheckState.SOME_CHECKED -> {
				SettingsR.drawable.checkbox_some
			}
			GroupCheckState.ALL_CHECKED -> {
				SettingsR.drawable.checkbox_checked
			}
		}
		// A tap on a partly checked group selects everything. ALL_CHECKED goes to NONE_CHECKED and
		// both other states go to ALL_CHECKED, so the callback only ever receives those two
		// values.
		val nextState = when(state) {
			GroupCheckState.ALL_CHECKED -> {
				GroupCheckState.NONE_CHECKED
			}
			else -> {
				GroupCheckState.ALL_CHECKED
			}
		}
		Icon(
			painter = painterResource(newDrawable),
			contentDescription = null,
			modifier = Modifier
				.border(BorderStroke(getLdp(2), color = MaterialTheme.colorScheme.onBackground),
					RoundedCornerShape(getLdp(2)))
				.clickable(onClick = { onGroupCheckChanged(nextState) }),
		)

        Text(
            modifier = Modifier.padding(start = getLdp(8)),
            text = groupName,
            color = MaterialTheme.colorScheme.onBackground,
			fontSize = getLsp(25)
        )
    }
}

/**
 * Draws one indented room row whose checkbox icon reports !isSelected on tap, while the selection
 * itself lives in the caller's map.
 */
@Composable
fun RoomItem(room: RoomResource, isSelected: Boolean, onSelectionChanged: (Boolean) -> Unit) {
    // Subtle indent for rooms in the group
    Row(
        modifier = Modifier.padding(start = getLdp(48), top = getLdp(8), end = getLdp(8), bottom = getLdp(8)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
		val newDrawable = if (isSelected)
			SettingsR.drawable.checkbox_checked
		else
			SettingsR.drawable.checkbox_none
		Icon(
			painter = painterResource(newDrawable),
			contentDescription = null,
			modifier = Modifier
				.padding(end = getLdp(8))
				.border(
					BorderStroke(getLdp(2), color = MaterialTheme.colorScheme.onBackground),
					RoundedCornerShape(getLdp(2))
				)
				.clickable(onClick = { onSelectionChanged(!isSelected) })
		)
        // toString would print "null" for a null name, but multiRooms passes only rooms whose name
        // matched the filter, so the name here is never null.
        Text(
			text = room.name.toString(),
            color = MaterialTheme.colorScheme.onBackground,
			fontSize = getLsp(25)
        )
    }
}
