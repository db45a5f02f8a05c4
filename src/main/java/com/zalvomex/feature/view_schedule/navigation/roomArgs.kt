package com.zalvomex.feature.view_schedule.navigation

import androidx.lifecycle.SavedStateHandle
import java.net.URLDecoder

internal class roomArgs(val roomId: String) {
    /**
     * Throws IllegalStateException when the argument is absent. It reverses the URL encoding
     * applied when navigating.
     */
    constructor(savedStateHandle: SavedStateHandle) :
            this(URLDecoder.decode(checkNotNull(savedStateHandle[room_ID_ARG]), URL_CHARACTER_ENCODING))

    // True when the route was opened without a real room id, leaving the placeholder in place
    val isRoomIdEmpty: Boolean get() = roomId.contains(RESOURCE_ID)

}
