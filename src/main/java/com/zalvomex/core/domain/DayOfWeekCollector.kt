package com.zalvomex.core.domain

import java.time.DayOfWeek
import kotlinx.coroutines.flow.FlowCollector

/**
 * Transforms a comma-separated weekday string (e.g. "MO,TU,FR") into a [Set] of
 * [DayOfWeek] values. Codes that do not map to a valid [DayOfWeek] are silently ignored.
 * A null or blank input is treated as an empty set, meaning no working days.
 */
internal class DayOfWeekCollector(
    private val collector: FlowCollector<Set<DayOfWeek>>
) : FlowCollector<String?> {
    override suspend fun emit(workingDays: String?) {
        // Codes match exactly, so " TU" or "tu" is dropped because split does not trim. Duplicates
        // collapse: "MO,MO,XX" gives {MONDAY}. "" splits to [""], giving an empty set.
        val daysOfWeek = workingDays?.split(",")?.mapNotNull { day ->
            when (day) {
                "MO" -> DayOfWeek.MONDAY
                "TU" -> DayOfWeek.TUESDAY
                "WE" -> DayOfWeek.WEDNESDAY
                "TH" -> DayOfWeek.THURSDAY
                "FR" -> DayOfWeek.FRIDAY
                "SA" -> DayOfWeek.SATURDAY
                "SU" -> DayOfWeek.SUNDAY
                else -> null
            }
        }?.toSet() ?: emptySet()
        collector.emit(daysOfWeek)
    }
}
