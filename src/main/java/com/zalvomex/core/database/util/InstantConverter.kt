/*
 * Room converts kotlinx Instant to and from Long epoch milliseconds, and null maps to null both
 * ways.
 */
package com.zalvomex.core.database.util

import androidx.room.TypeConverter
import kotlinx.datetime.Instant

class InstantConverter {
    @TypeConverter
    fun longToInstant(value: Long?): Instant? = value?.let {
        Instant.fromEpochMilliseconds(value)
    }

    @TypeConverter
    fun instantToLong(instant: Instant?): Long? = instant?.toEpochMilliseconds()
}
