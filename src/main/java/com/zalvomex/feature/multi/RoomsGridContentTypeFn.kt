/*
 * Adapts a per-room content-type function to the grid's index form by reading items at that index.
 */
package com.zalvomex.feature.multi

import com.zalvomex.core.domain.RoomWithMeetings

private class RoomsGridContentTypeFn(
    private val contentType: (RoomWithMeetings) -> Any?,
    private val items: List<RoomWithMeetings>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
