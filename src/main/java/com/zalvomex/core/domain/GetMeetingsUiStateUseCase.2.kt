package com.zalvomex.core.domain

import java.time.ZoneId
import java.time.ZonedDateTime

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

/**
 * atStartOfDay picks the first valid time of the date, which is not midnight when a
 * daylight-saving gap skips it.
 */
infix fun LocalDateTime.startOfDay(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime =
    toJavaLocalDateTime().toLocalDate().atStartOfDay(zoneId)

/**
 * Last nanosecond of the date, so an inclusive range ending here covers the whole day.
 */
infix fun LocalDateTime.endOfDay(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime =
    toJavaLocalDateTime().toLocalDate()
        .atTime(23, 59, 59, 999999999).atZone(zoneId)
