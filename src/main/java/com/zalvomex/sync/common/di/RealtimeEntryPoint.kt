/*
 * Lets code outside Hilt injection obtain the socket sync, visit sync and calendar sync managers
 * from the singleton component. Their implementations come from the module bindings.
 */
package com.zalvomex.sync.common.di

import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.IVisitSyncManager
import com.zalvomex.core.data.util.SyncManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface RealtimeEntryPoint {
    fun syncManager(): SyncManager
    fun visitSyncManager(): IVisitSyncManager
    fun calendarSyncManager(): ICalendarSyncManager
}
