/*
 * Turns each time tick into a countdown read from shared preferences. The tick's own value is
 * ignored. The stored token id decides whether to count down, and the stored token time is the
 * deadline in epoch milliseconds.
 */
package com.zalvomex.feature.main

import java.time.LocalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// on each tick, emits the minutes left until the socket refresh token time
internal class SocketRefreshMinutesMap(
    private val source: Flow<LocalTime>,
    private val model: MainScreenViewModel
) : Flow<Long> {

    /**
     * An id of 0, which includes a missing key, yields Long.MAX_VALUE instead of a countdown.
     */
    override suspend fun collect(collector: FlowCollector<Long>) = source.collect { value ->
        collector.emit(
            if (model.utils.preferences()
                    .getInt("no.loopmeeting.socket_refresh_token_id", 0)
                == 0
            )
                Long.MAX_VALUE
            else
                model.utils.preferences()
                    .getLong("no.loopmeeting.socket_refresh_token_time", 0)
                    .minus(System.currentTimeMillis())
                    .let {
                        // Integer division rounds down, and a past deadline clamps to 0. For
                        // example, 150000 ms left gives 2.
                        if (it > 0) it / 60000 else 0L
                    }
        )
    }
}
