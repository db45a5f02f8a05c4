/*
 * Maps four realtime interfaces to their implementations in the singleton component: sensors,
 * socket status, visit status and the realtime sync controller. Each @Binds method only declares
 * the mapping for Hilt and is never called, so every implementation needs its own binding that
 * Hilt can build.
 */
package com.zalvomex.sync.di

import com.zalvomex.core.data.util.ISensorManager
import com.zalvomex.core.data.util.IVisitSyncManager
import com.zalvomex.core.data.util.SyncManager
import com.zalvomex.sync.sensors.SensorManager
import com.zalvomex.sync.status.DefaultRealtimeSyncController
import com.zalvomex.sync.status.RealtimeSyncController
import com.zalvomex.sync.status.SocketSyncManager
import com.zalvomex.sync.status.VisitSyncManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class RealtimeSyncModule {
    @Binds
    internal abstract fun bindsSensorManager(sensorManager: SensorManager): ISensorManager

    /**
     * Requests for the general SyncManager resolve to the socket-based implementation, which
     * RealtimeEntryPoint then hands out.
     */
    @Binds
    internal abstract fun bindsSyncStatusMonitor(syncStatusMonitor: SocketSyncManager): SyncManager

    @Binds
    internal abstract fun bindsSyncVisitMonitor(visitSyncManager: VisitSyncManager): IVisitSyncManager

    @Binds
    internal abstract fun bindsRealtimeSyncController(
        controller: DefaultRealtimeSyncController,
    ): RealtimeSyncController

}
