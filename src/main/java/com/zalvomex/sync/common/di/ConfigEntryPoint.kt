/*
 * Lets classes that Hilt does not inject fetch the update orchestrator and the update context from
 * the application-wide singleton component.
 */
package com.zalvomex.sync.common.di

import com.zalvomex.sync.common.ConfigUpdateOrchestrator
import com.zalvomex.sync.common.UpdateContext
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// EntryPoint for non-Hilt classes
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ConfigEntryPoint {
    fun orchestrator(): ConfigUpdateOrchestrator
    fun updateContext(): UpdateContext
}
