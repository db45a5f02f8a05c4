/*
 * Turns a per-room key function into an index-based one by reading items at that index.
 */
package com.zalvomex.feature.multi

import com.zalvomex.core.domain.RoomWithMeetings

private class RoomsGridKeyFn(
    private val keyFn: (RoomWithMeetings) -> Any?,
    private val items: List<RoomWithMeetings>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = keyFn(items[p1])
}
