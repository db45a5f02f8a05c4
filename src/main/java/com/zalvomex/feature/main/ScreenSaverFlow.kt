/*
 * Loops forever toggling a screen-saver flag: it emits false, waits out the user delay or the rest
 * of working hours, then emits true, counts down the minutes until working hours start, and emits
 * false again.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.common.util.WorkingHours
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun MainScreenViewModel.screenSaverFlow(
    userDelay: Long,
    flow: FlowCollector<Boolean>,
) {
    while (true) {
        val calendar = utils.makeCalendar()
        // Current time as minutes since midnight, so 14:30 gives 870.
        val now = TimeUnit.HOURS.toMinutes(calendar[Calendar.HOUR_OF_DAY].toLong()) + calendar[Calendar.MINUTE]
        val workingHours = WorkingHours.from(utils.preferences())
        val startTime = workingHours.start
        val endTime = workingHours.end

        var period = userDelay
        if (workingHours.isInWorkingHours(calendar)) {
            // Inside working hours the wait stretches to at least the time left until endTime;
            // with end 1080 and now 870, that is 210 minutes.
            period = maxOf(period, (endTime - now).minutes.inWholeMilliseconds)
        }
        if (period > 0L) flow.emit(false)
        delay(period)
        setUserInteraction(false)
        flow.emit(true)

        // Minutes until working hours start again, wrapping past midnight
        val waitMinutes =
            utils.makeCalendar().let { TimeUnit.HOURS.toMinutes(it[Calendar.HOUR_OF_DAY].toLong()) + it[Calendar.MINUTE] }
                .let { (startTime - it).let { if (it < 0) it + 24 * 60 else it } }
        for (elapsed in 0L until waitMinutes) {
            saverWait.value = waitMinutes - elapsed
            delay(1.minutes.inWholeMilliseconds)
        }
        flow.emit(false)

    }
}
