/*
 * Counts trigger calls in a StateFlow, so each call emits a new, distinct value to collectors.
 */
package com.zalvomex.core.data.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SyncTrigger {
    private val _counter = MutableStateFlow(0)
    val flow: Flow<Int> = _counter.asStateFlow()

    val value: Int get() = _counter.value
    val isTriggered: Boolean get() = _counter.value > 0

    fun trigger() { _counter.value += 1 }
}

/**
 * Applies the same above-zero test to a count collected from flow.
 */
fun Int.isTriggered(): Boolean = this > 0
