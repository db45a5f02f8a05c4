package com.zalvomex.core.data.util

import kotlinx.coroutines.flow.Flow

/**
 * Online state as a Flow, so collectors receive updates as connectivity changes.
 */
interface NetworkMonitor {
    val isOnline: Flow<Boolean>
}
