/*
 * Runs the anonymous-tenant invite as a flow of UI states on IO. It emits Loading, reads the
 * guest's tenant from the sync manager, calls the API with that id, then emits Success or Error.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.IVisitSyncManager
import com.zalvomex.sync.status.ApiManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class InviteToAnonymousTenantUseCase @Inject constructor(
    val visitSyncManager: IVisitSyncManager,
    private val apiManager: ApiManager
) {
    operator fun invoke(): Flow<InviteToAnonymousTenantUiState> = flow {
        emit(InviteToAnonymousTenantUiState.Loading)

        // Reads the guest once, as a snapshot. A null guest and a guest without a tenantId both
        // end in the "Tenant not selected" error.
        val guest = visitSyncManager.getGuestInfo().value
        val tenantId = guest?.tenantId
        if (tenantId == null) {
            emit(InviteToAnonymousTenantUiState.Error("Tenant not selected"))
            return@flow
        }

        try {
            val response = apiManager.inviteToAnonymousTenant(tenantId)
            if (response.isSuccessful) {
                // The success text comes from the guest snapshot, not from the response.
                emit(InviteToAnonymousTenantUiState.Success(guest?.tenantAnonymizeText))
            } else {
                emit(InviteToAnonymousTenantUiState.Error("API call failed: ${response.code()}"))
            }
        } catch (e: Exception) {
            // A thrown exception with a null message falls back to "Request failed".
            emit(InviteToAnonymousTenantUiState.Error(e.message ?: "Request failed"))
        }
    }.flowOn(Dispatchers.IO)
}
