/*
 * On each Status, reads the stored reboot time and emits it converted to milliseconds; the Status
 * itself is not used.
 */
package com.zalvomex.core.domain

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class RebootTimeFlowCollector(
    private val collector: FlowCollector<Long?>,
    private val settingsUseCase: SettingsUseCase
) : FlowCollector<Status> {

    override suspend fun emit(value: Status) {
        // Stored in minutes; -1 means unset and is passed on unchanged
        val minutes = settingsUseCase.preferences.getLong("no.loopmeeting.reboot_time", -1L)
        // Example: a stored 90 minutes becomes 5400000 milliseconds, while -1 is emitted as -1.
        val millis = if (minutes != -1L) TimeUnit.MINUTES.toMillis(minutes) else minutes
        collector.emit(millis)
    }
}
