/*
 * Fills a flow collector with room UI state: the stored room email, or the text "null" when none
 * is stored, becomes the filter of a room query whose use-case results are all re-emitted.
 */
package com.zalvomex.feature.local_setup.device_setup

import com.zalvomex.core.data.repository.RoomResourceQuery
import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun LocalSetupDeviceSetupViewModel.emitRoomUiState(
    collector: FlowCollector<Any?>,
    status: Status
) {
    collector.emitAll(
        roomUiStateUseCase(
            RoomResourceQuery(
                filterRoomEmail = utils.preferences().getString(
                    "no.loopmeeting.room_email",
                    "null"
                ) ?: "null"
            )
        )
    )
}
