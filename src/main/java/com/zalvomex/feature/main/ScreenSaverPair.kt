/*
 * Bundles a status and a long value into an unchanged Pair.
 */
package com.zalvomex.feature.main

import com.zalvomex.core.data.util.Status

internal class ScreenSaverPair {
    suspend operator fun invoke(
        status: Status,
        value: Long,
    ) = Pair(status, value)
}
