package com.zalvomex.core.domain

import android.content.Context
import com.zalvomex.core.data.util.IVisitSyncManager
import com.zalvomex.core.data.util.SyncManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DeliveryTenantSelectionUseCase @Inject constructor(
    private val syncManager: SyncManager,
    private val visitSyncManager: IVisitSyncManager,
    @ApplicationContext private val context: Context,
) {
    /**
     * A delivery for the chosen tenant: the central server texts the tenant's contact. Gives
     * whether it was sent and the server's message.
     */
    suspend operator fun invoke(tenantId: Int): Pair<Boolean, String> = syncManager.requestDeliverySms(tenantId)
}
