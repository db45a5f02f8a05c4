package com.zalvomex.core.data.util

/**
 * Lightweight sensor reading representation.
 *
 * value: numeric value, if the sensor reports one
 * state: string state for binary sensors
 * unit: display unit
 * ts: timestamp of the reading
 * spaceId: associated room/space id
 */
data class SensorReading(
    val source: String = "",
    val sensorId: String = "",
    val type: String = "",
    val value: Double? = null,
    val state: String? = null,
    val unit: String? = null,
    val ts: String = "",
    val spaceId: String = "",
    val name: String? = null
)
