/*
 * Hilt entry point on the singleton component that lets code outside constructor injection fetch
 * the shared WebSocketManager.
 */
package com.zalvomex.sync.services

import com.zalvomex.sync.status.WebSocketManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RealtimeEntryPoint {
    fun webSocketManager(): WebSocketManager
}
