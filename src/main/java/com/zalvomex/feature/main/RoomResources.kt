/*
 * Reduces each emitted list of rooms with meetings to just their rooms, keeping the list order.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.domain.RoomWithMeetings
import com.zalvomex.core.model.data.RoomResource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<List<RoomWithMeetings>>.toRoomResources(): Flow<List<RoomResource>> =
    map { it.map { it.room } }
