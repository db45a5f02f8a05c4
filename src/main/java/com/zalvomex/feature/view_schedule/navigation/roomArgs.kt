package com.zalvomex.feature.view_schedule.navigation

import androidx.lifecycle.SavedStateHandle

internal class roomArgs(val roomId: String) {
    /**
     * Throws IllegalStateException when the argument is absent. The argument arrives already
     * decoded by the navigation library.
     */
    constructor(savedStateHandle: SavedStateHandle) :
            this(checkNotNull<String>(savedStateHandle[room_ID_ARG]))

    // True when the route was opened without a real room id, leaving the placeholder in place
    val isRoomIdEmpty: Boolean get() = roomId.contains(RESOURCE_ID)

}
