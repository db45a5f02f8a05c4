/*
 * Gives the current date-time in the system default time zone, seeding the schedule's task date.
 */
@file:JvmName("ViewScheduleViewModelKt")

package com.zalvomex.feature.view_schedule

import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

fun today(): LocalDateTime = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault())
