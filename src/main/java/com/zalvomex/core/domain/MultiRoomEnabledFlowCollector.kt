/*
 * Ignores the Status payload and uses each upstream emission only as a trigger to re-read the
 * multi-room flag.
 */
package com.zalvomex.core.domain

import kotlinx.coroutines.flow.FlowCollector
import com.zalvomex.core.data.util.Status

class MultiRoomEnabledFlowCollector(
    private val collector: FlowCollector<Boolean>,
    private val settingsUseCase: SettingsUseCase
): FlowCollector<Status> {
    override suspend fun emit(value: Status) {
        // The default is false, and the lookup is repeated for every Status that upstream
        // delivers.
        collector.emit(settingsUseCase.preferences.getBoolean("no.loopmeeting.multi_room_enabled", false))
    }
}
