package com.zalvomex.feature.main

import android.util.Log

import com.zalvomex.core.data.util.SensorReading
import com.zalvomex.core.model.data.UserMeetingsResource

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that processes each latest (meeting, sensorReadings) pair, tracks motion evidence
 * for the current meeting and posts ghost events when a meeting ends without motion.
 */
class TrackingCollector(
    private val tracked: Ref.ObjectRef<UserMeetingsResource?>,
    private val trackedFromStart: Ref.BooleanRef,
    private val hadMotionSensor: Ref.BooleanRef,
    private val sawMotion: Ref.BooleanRef,
    private val scope: CoroutineScope,
    private val model: MainScreenViewModel,
    private val hash: String
) : FlowCollector<Pair<UserMeetingsResource?, List<SensorReading>>> {

    override suspend fun emit(value: Pair<UserMeetingsResource?, List<SensorReading>>) {
        val (newMeeting, newReadings) = value
        // If the tracked meeting changed (or was cleared), finish the old one.
        if (newMeeting?.id != tracked.element?.id) {
            // The meeting we were tracking has ended with no motion -> ghost event
            val prev = tracked.element
            // A ghost is posted only if the meeting was seen near its start, a motion sensor
            // reported, and no in-window motion was detected.
            if (prev != null && trackedFromStart.element && hadMotionSensor.element && !sawMotion.element) {
                Log.d("SensorEnroll", "ghost meeting (no motion) id=${prev.id} -> posting")
                // Best-effort: failures while posting the ghost event are ignored.
                runCatching {
                    model.sensorManager.postGhostEvent(hash, prev.title, prev.start, prev.end)
                }
            }
            tracked.element = newMeeting
            // A meeting first seen up to 120,000 ms after its start still counts; one starting at
            // 10:00 qualifies until 10:02.
            trackedFromStart.element = newMeeting?.let { System.currentTimeMillis() <= it.start + 120_000 } ?: false
            sawMotion.element = false
            // All evidence resets on every meeting change, including a change to null, so none
            // carries over.
            hadMotionSensor.element = false
        }
        // Accumulate evidence for the current meeting
        if (newReadings.any { it.type == "motion" }) {
            // This runs after the reset, so readings in the changing emission already count for
            // the new meeting.
            hadMotionSensor.element = true
        }
        val cur = newMeeting
        // Once motion is seen, it stays set until the meeting changes, so later scans are skipped.
        if (cur != null && !sawMotion.element) {
            val motionInWindow = newReadings.any {
                it.type == "motion" && it.state == "MOTION_DETECTED" && model.motionInWindow(it.ts, cur.start, cur.end)
            }
            if (motionInWindow) sawMotion.element = true
        }
    }
}
