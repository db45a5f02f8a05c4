package com.zalvomex.sync.calendarrealtime

/** A booked time range, start and end in epoch milliseconds. */
data class TimeInterval(val start: Long, val end: Long)
