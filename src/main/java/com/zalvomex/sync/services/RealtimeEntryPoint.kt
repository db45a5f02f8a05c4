package com.zalvomex.sync.services

import com.zalvomex.sync.status.WebSocketManager

/**
 * Hilt entry point that gives code outside injection access to the shared WebSocketManager.
 */
interface RealtimeEntryPoint {
    fun webSocketManager(): WebSocketManager
}
