package com.zalvomex.core.data.util

import kotlinx.coroutines.flow.Flow

import org.json.JSONException

interface ISensorManager {
    fun start(hash: String? = null)
    fun stop()
    fun readings(hash: String? = null): Flow<List<SensorReading>>
    /**
     * A one-off List snapshot, unlike the readings Flow.
     */
    fun allReadings(): List<SensorReading>

    /** Identify requests received from sensors. */
    fun identifyRequests(): Flow<String>

    /** Emits true when the specific (or any) dongle is connected. */
    fun isConnected(hash: String? = null): Flow<Boolean>

    /**
     * Declared so Java callers must catch JSONException; Kotlin callers are not forced to.
     */
    @Throws(JSONException::class)
    suspend fun reportPresence(hash: String?, roomName: String?)
    @Throws(JSONException::class)
    suspend fun postGhostEvent(hash: String?, name: String?, start: Long, end: Long)
}
