/*
 * Binds the utility and calendar sync interfaces to their implementations and supplies
 * FirebaseMessaging to the singleton component.
 */
package com.zalvomex.sync.di

import com.zalvomex.core.data.util.ICalendarSyncManager
import com.zalvomex.core.data.util.IUtils
import com.zalvomex.sync.status.CalendarSyncManager
import com.zalvomex.sync.utils.Utils
import dagger.Binds
import dagger.Module
import dagger.Provides
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class SyncModule {
    @Binds
    internal abstract fun bindsUtils(utils: Utils): IUtils

    @Binds
    internal abstract fun bindsSyncCalendarStatusMonitor(calendarSyncManager: CalendarSyncManager): ICalendarSyncManager

    companion object {
        @Provides
        @JvmName("provideFirebaseMessaging\$work_prodRelease")
        internal fun provideFirebaseMessaging(): FirebaseMessaging = FirebaseMessaging.getInstance()
    }
}
