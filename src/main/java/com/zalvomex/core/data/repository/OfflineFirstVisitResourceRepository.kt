/*
 * Serves visit history from the local database. Phone lookups stream a Flow from the DAO, mapped
 * to the external model. Saves convert the visit and upsert it.
 */
package com.zalvomex.core.data.repository

import com.zalvomex.core.database.dao.VisitHistoryDao
import com.zalvomex.core.database.model.asEntity
import com.zalvomex.core.database.model.asExternalModel
import com.zalvomex.core.model.data.VisitResource
import com.zalvomex.core.network.NiaNetworkDataSource

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OfflineFirstVisitResourceRepository @Inject constructor(
    private val visitDao: VisitHistoryDao,
    private val network: NiaNetworkDataSource,
) : VisitResourceRepository {

    /**
     * A null filterPhone is queried as an empty string, and when no row matches, the Flow emits
     * null.
     */
    override suspend fun getHistoryVisit(visitResourceQuery: VisitResourceQuery): Flow<VisitResource?> =
        visitDao.getItemsEntityByPhone(visitResourceQuery.filterPhone?:"").map { it?.asExternalModel() }

    override suspend fun saveVisit(visitResource: VisitResource) {
        // The visit is wrapped in a one-element list because the DAO upserts lists.
        visitDao.upsertVisits(listOf(visitResource.asEntity()))
    }
}
