package com.zalvomex.feature.main

import com.zalvomex.core.data.util.SensorReading
import com.zalvomex.core.model.data.UserMeetingsResource

/** Pairs a meeting resource with the current sensor readings. */
internal suspend fun pairResourceWithReadings(
    res: UserMeetingsResource?,
    readings: List<SensorReading>,
): Pair<UserMeetingsResource?, List<SensorReading>> = res to readings
