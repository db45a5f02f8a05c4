/*
 * Each emitted triple passes four early-return checks (dialog flag set, a motion reading present,
 * a pending meeting found, that meeting not already confirmed) before the view model's start
 * confirmation is called.
 */
package com.zalvomex.feature.main

import android.util.Log
import com.zalvomex.core.data.util.SensorReading
import com.zalvomex.core.domain.MeetingsUiState
import kotlinx.coroutines.flow.FlowCollector

/** Auto check-in when motion is detected while the start-confirmation dialog is up. */
internal class MeetingMotionCollector(
    private val viewModel: MainScreenViewModel,
) : FlowCollector<Triple<Boolean, List<SensorReading>, MeetingsUiState>> {
    override suspend fun emit(value: Triple<Boolean, List<SensorReading>, MeetingsUiState>) {
        val (hasConfirmation, readings, state) = value
        if (!hasConfirmation) return
        // Both type and state must match exactly, and an empty readings list yields false.
        val motionDetected =
            readings.any { it.type == "motion" && it.state == "MOTION_DETECTED" }
        if (!motionDetected) return
        val pending = viewModel.pendingConfirmMeeting(state) ?: return
        // Further emissions for an already confirmed meeting stop here instead of confirming it
        // again.
        if (viewModel.userHasConfirmedStart.value?.exchangeUID == pending.exchangeUID) return
        Log.d("TEST333", "motion detected while confirm dialog up -> auto check-in ${pending.exchangeUID}")
        viewModel.onMeetingStartConfirmed(pending)
    }
}
