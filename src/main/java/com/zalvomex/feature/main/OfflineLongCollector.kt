/*
 * Debounces offline flags and keeps its timing state in Ref holders that the caller supplies.
 */
package com.zalvomex.feature.main

import java.time.Duration
import java.time.LocalTime
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits true only once the device has been offline for more than 20 seconds,
 * remembering when it went offline between emissions.
 */
internal class OfflineLongCollector(
    private val wentOfflineTime: Ref.ObjectRef<LocalTime?>,
    private val currentlyOffline: Ref.BooleanRef,
    private val flow: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            if (wentOfflineTime.element == null) {
                wentOfflineTime.element = LocalTime.now()
                currentlyOffline.element = true
            }
            val elapsed = Duration.between(wentOfflineTime.element!!, LocalTime.now())
            // A negative span means midnight has passed, so one day is added: offline since
            // 23:59:50 and now 00:00:15 gives 25 seconds, which emits true.
            val offlineSeconds = (if (elapsed.isNegative) elapsed.plusDays(1) else elapsed).toSeconds()
            flow.emit(currentlyOffline.element && offlineSeconds > 20)
        } else {
            // Any false value ends the offline run, so the 20-second count starts again at the
            // next true value.
            wentOfflineTime.element = null
            currentlyOffline.element = false
            flow.emit(false)
        }
    }
}
