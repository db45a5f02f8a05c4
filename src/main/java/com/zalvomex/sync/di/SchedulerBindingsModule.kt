/*
 * Maps SyncJobScheduler to DefaultSyncJobScheduler and IMailManager to MailManager in the
 * singleton component, which is where SchedulerEntryPoint looks them up. As abstract @Binds
 * methods they are never called; they only instruct Hilt.
 */
package com.zalvomex.sync.di

import com.zalvomex.sync.common.IMailManager
import com.zalvomex.sync.common.SyncJobScheduler
import com.zalvomex.sync.status.DefaultSyncJobScheduler
import com.zalvomex.sync.workers.MailManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// Bindings for scheduler and mail manager used via EntryPoint
@Module
@InstallIn(SingletonComponent::class)
abstract class SchedulerBindingsModule {
    @Binds
    internal abstract fun bindSyncJobScheduler(impl: DefaultSyncJobScheduler): SyncJobScheduler

    @Binds
    internal abstract fun bindMailManager(impl: MailManager): IMailManager
}
