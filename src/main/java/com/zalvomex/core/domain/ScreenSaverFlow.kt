/*
 * Builds an endless flow that drives the screen saver. It emits false while it waits, then true
 * when the saver starts. It then counts the minutes to the next working period into saverWait and
 * emits false again. All times are minutes since midnight, and every calendar is rebuilt from
 * useCase.utils on each pass.
 */
package com.zalvomex.core.domain

import java.time.DayOfWeek
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun screenSaverFlow(
    useCase: SetSettingsUseCase,
    currentWorkingHours: Map<DayOfWeek, Pair<Long, Long>>,
    userDelay: Long
): Flow<Boolean> = flow {
    while (true) {
        val calendar = useCase.utils.makeCalendar()
        // Calendar counts from Sunday, DayOfWeek from Monday
        val kotlinWeek = (calendar[Calendar.DAY_OF_WEEK] + 5) % 7 + 1
        // Example: Calendar Sunday is 1, giving (1+5)%7+1 = 7, which is SUNDAY. Monday is 2,
        // giving 1, which is MONDAY.
        val weekDay = DayOfWeek.of(kotlinWeek)
        val time = TimeUnit.HOURS.toMinutes(calendar[Calendar.HOUR_OF_DAY].toLong()) + calendar[Calendar.MINUTE]

        var delay = userDelay
        val hours = currentWorkingHours[weekDay]
        // Inside working hours the wait stretches to at least the time left. Example: hours 480 to
        // 1020 at time 900 with userDelay 60000 gives max(60000, 7200000).
        if (hours != null && time < hours.second && hours.first <= time) {
            delay = maxOf(delay, TimeUnit.MINUTES.toMillis(hours.second - time))
        }
        // With a zero delay no false is emitted, and the saver turns on straight away.
        if (delay > 0) emit(false)
        delay(delay)

        useCase.setUserInteraction(false)
        emit(true)

        var delayMillis = 0L
        val endDay = useCase.utils.makeCalendar()
        val endKotlinWeek = (endDay[Calendar.DAY_OF_WEEK] + 5) % 7 + 1
        val endWeekDay = DayOfWeek.of(endKotlinWeek)
        val endTime = TimeUnit.HOURS.toMinutes(endDay[Calendar.HOUR_OF_DAY].toLong()) + endDay[Calendar.MINUTE]

        if (hours != null && endTime < hours.first) {
            delayMillis = TimeUnit.MINUTES.toMillis(hours.first - endTime)
        } else {
            // Takes the first later day in the map's key order and wraps to the first key when
            // none is later, so the result depends on that order.
            val nextDay = currentWorkingHours
                .keys
                .map { day -> if (day.ordinal > weekDay.ordinal) day else null }
                .filterNotNull()
                .firstOrNull() ?: currentWorkingHours.keys.first()
            var nextDelay = (nextDay.ordinal - weekDay.ordinal + 7) % 7
            if (nextDelay == 0) nextDelay = 7
            // If the day rolled over during the wait, one day fewer is counted, because endTime is
            // measured on the new day.
            if (weekDay != endWeekDay) nextDelay -= 1
            val nextDelayStart = currentWorkingHours[nextDay]?.first ?: 0L
            delayMillis = TimeUnit.MINUTES.toMillis((nextDelay * 24 * 60).toLong() + nextDelayStart - endTime)
        }

        // Count down the remaining minutes until the next working period
        val minutesToWait = delayMillis / 60000
        // Only whole minutes are counted, so saverWait runs down to 1 and any remainder under a
        // minute is dropped before the final false.
        for (i in 0 until minutesToWait) {
            useCase.saverWait.value = minutesToWait - i
            delay(60000)
        }
        emit(false)
    }
}
