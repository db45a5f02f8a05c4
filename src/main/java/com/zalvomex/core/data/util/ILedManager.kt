/*
 * Suspending contract to connect with a Context, set an Int color and disconnect.
 */
package com.zalvomex.core.data.util

import android.content.Context

interface ILedManager {
    suspend fun connect(context: Context)
    suspend fun disconnect()
    suspend fun setColor(color: Int)
}
