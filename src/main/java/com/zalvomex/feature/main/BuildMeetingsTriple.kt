package com.zalvomex.feature.main

import com.zalvomex.core.data.util.SensorReading
import com.zalvomex.core.domain.MeetingsUiState

/** Combines the confirmation flag, the sensor readings and the meetings state. */
internal suspend fun buildMeetingsTriple(
    hasConfirmation: Boolean,
    readings: List<SensorReading>,
    state: MeetingsUiState,
): Triple<Boolean, List<SensorReading>, MeetingsUiState> =
    Triple(hasConfirmation, readings, state)
