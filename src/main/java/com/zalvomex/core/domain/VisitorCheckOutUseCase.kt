package com.zalvomex.core.domain

import com.zalvomex.core.data.util.IVisitSyncManager
import javax.inject.Inject

/**
 * Use case for checking out a visitor by their ID.
 */
class VisitorCheckOutUseCase @Inject constructor(
    private val visitSyncManager: IVisitSyncManager
) {
    /**
     * Check out a visitor by their ID.
     * @param visitorId The ID of the visitor to check out
     * @return Result with success message or failure exception
     */
    suspend fun checkOutVisitor(visitorId: Int): Result<String> {
        // A false flag and a thrown exception both end as failure; a false flag's message becomes
        // the exception text.
        return try {
            val result = visitSyncManager.requestCheckOutById(visitorId)
            if (result.first) {
                Result.success(result.second)
            } else {
                Result.failure(Exception(result.second))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
