package com.zalvomex.feature.new_meeting

import java.time.ZoneId
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

/**
 * Current wall-clock time in the system default zone, passed through correctionFunction before
 * returning.
 */
fun today(correctionFunction: (LocalDateTime) -> LocalDateTime): LocalDateTime =
    correctionFunction(Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()))

fun LocalDateTime.time(
    hour: Int = this.hour,
    minute: Int = this.minute,
    correctionFunction: (LocalDateTime) -> LocalDateTime,
    zoneId: ZoneId = ZoneId.systemDefault(),
): Long {
    // Seconds are dropped. The correction may move the date, so the date comes from its result.
    val time = correctionFunction(LocalDateTime(year, monthNumber, dayOfMonth, hour, minute))
    return time.toJavaLocalDateTime().toLocalDate().atTime(time.hour, time.minute, 0, 0)
        .atZone(zoneId).toInstant().toEpochMilli()
}
