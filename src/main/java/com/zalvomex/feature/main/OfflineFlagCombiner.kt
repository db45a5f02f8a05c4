/*
 * Combines the online status with a tick and passes isOnline through unchanged.
 */
package com.zalvomex.feature.main

import kotlin.Unit

internal class OfflineFlagCombiner {
    suspend operator fun invoke(isOnline: Boolean, tick: Unit): Boolean = isOnline
}
