/*
 * Lets classes that Hilt does not inject retrieve the job scheduler and the mail manager from the
 * singleton component. Both are bound in the scheduler bindings module.
 */
package com.zalvomex.sync.common.di

import com.zalvomex.sync.common.IMailManager
import com.zalvomex.sync.common.SyncJobScheduler
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// EntryPoint for non-Hilt classes to fetch scheduler collaborators
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SchedulerEntryPoint {
    fun syncJobScheduler(): SyncJobScheduler
    fun mailManager(): IMailManager
}
