/*
 * Contract for visit history: a Flow of the visit matching a phone query, and a suspending save.
 */
package com.zalvomex.core.data.repository

import com.zalvomex.core.model.data.VisitResource

import kotlinx.coroutines.flow.Flow

interface VisitResourceRepository {
    suspend fun getHistoryVisit(roomResourceQuery: VisitResourceQuery): Flow<VisitResource?>
    suspend fun saveVisit(visitResource: VisitResource)
}
