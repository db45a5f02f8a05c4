package com.zalvomex.core.domain

import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.util.Status

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream status to the current status-header flag read from shared preferences.
 * The status value itself is not used.
 */
class StatusHeaderFlowCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must emit Status or null; any other value throws ClassCastException here.
        val status = value as Status?
        val statusHeader = RoomAppSync.preferences().getBoolean("no.loopmeeting.status_header", false)
        // The flag is false when the key is unset.
        downstream.emit(statusHeader)
    }
}
