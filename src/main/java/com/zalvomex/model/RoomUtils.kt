/*
 * Converts a room resource into the Room database entity by copying each field across under the
 * same name.
 */
package com.zalvomex.model

import com.zalvomex.core.database.model.Room
import com.zalvomex.core.model.data.RoomResource

/**
 * No field is transformed or defaulted, so a field added to both types needs adding here as well.
 */
fun RoomResource.asEntity(): Room =
    Room(
        id = id,
        name = name,
        exchangeName = exchangeName,
        exchangeEmail = exchangeEmail,
        size = size,
        screen = screen,
        projector = projector,
        videoconf = videoconf,
        whiteboard = whiteboard,
        phone = phone,
        clearing = clearing,
        clearingEmail = clearingEmail,
        clearingState = clearingState,
        lastSync = lastSync,
        roomList = roomList,
        roomListID = roomListID
    )
