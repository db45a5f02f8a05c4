package com.zalvomex.core.data.util

import kotlinx.coroutines.flow.Flow

interface SyncManager {
    fun isConnected(): Flow<Boolean>
    fun isSyncing(): Flow<Status>
    fun getBehalfUser(): Flow<NfcBehalfState>
    fun getVisitorCheckOut(): Flow<Int?>

    /**
     * Takes Any?, so the compiler does not limit which payload types callers may pass.
     */
    fun requestSync(data: Any?)
    suspend fun testConnection(): String
    suspend fun checkNfcSerial(nfcSerial: String): NfcSerialResponse?
    suspend fun requestDeliverySms(tenantId: Int): kotlin.Pair<Boolean, String>
}
