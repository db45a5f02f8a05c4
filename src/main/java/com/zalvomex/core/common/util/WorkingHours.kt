/*
 * Holds a daily working window as minutes since midnight, read from SharedPreferences with
 * defaults of 510 (8:30) and 1020 (17:00), and checks whether a Calendar's wall-clock time falls
 * inside it.
 */
package com.zalvomex.core.common.util

import android.content.SharedPreferences

import java.util.Calendar
import java.util.concurrent.TimeUnit

data class WorkingHours(
    val start: Long,
    val end: Long
) {
    companion object {

        fun from(prefs: SharedPreferences): WorkingHours {
            val start = prefs
                .getLong(
                    "no.loopmeeting.working_hours_start",
                    8 * 60 + 30L
                ) // default 8:30
            val end = prefs
                .getLong(
                    "no.loopmeeting.working_hours_end",
                    17 * 60L
                ) // default 17:00
            return WorkingHours(start = start, end = end)
        }
    }

    fun isInWorkingHours(calendar: Calendar): Boolean {
        val currentTotalMinutes =
            TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY).toLong()) + calendar.get(
                Calendar.MINUTE
            )
        // The start is inclusive and the end exclusive, so with the defaults 8:30 (510) counts as
        // working hours and 17:00 (1020) does not; if end is not after start, no time matches.
        return (currentTotalMinutes < end) && (start <= currentTotalMinutes)
    }
}
