/*
 * Adapts a per-room span function to the grid's index form: the span scope passes through
 * unchanged and the index picks the room from items.
 */
package com.zalvomex.feature.multi

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.zalvomex.core.domain.RoomWithMeetings

private class RoomsGridSpanFn(
    private val spanFn: (LazyGridItemSpanScope, RoomWithMeetings) -> GridItemSpan,
    private val items: List<RoomWithMeetings>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan = spanFn(p1, items[p2])
}
