package com.zalvomex.feature.advanced_settings

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * One entry of the time zone list: a UTC offset in hours, half hours allowed. It shows as
 * "GMT+5:30" and is applied as the custom zone id "GMT+0530".
 */
class TimeZoneSpinnerItem(val offset: Float) {
    private val minutes = (abs(offset) * 60).roundToInt()
    private val sign = if (offset < 0) "-" else "+"

    val formattedTimeZone: String = "GMT$sign%02d%02d".format(minutes / 60, minutes % 60)

    override fun toString(): String = "GMT$sign%d:%02d".format(minutes / 60, minutes % 60)
}
