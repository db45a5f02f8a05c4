package com.zalvomex.core.model.data

/**
 * Base of meetings and restrictions: a titled time span in a room. Times are epoch milliseconds.
 */
open class Event(
    var id: Long,
    var start: Long,
    var end: Long,
    var room: RoomResource?,
    var title: String?,
    var owner: String?,
    var ownerEmail: String?,
) {
    /** The room's id, 0 without a room (as stored by asEntity). */
    val roomId: Int get() = room?.id ?: 0
}
