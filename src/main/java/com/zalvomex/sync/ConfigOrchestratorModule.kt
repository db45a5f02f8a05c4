/*
 * Hilt module in the singleton component that supplies the concrete orchestrator and update
 * context the config-update pipeline uses.
 */
package com.zalvomex.sync

import com.zalvomex.UpdateConfigObject
import com.zalvomex.sync.common.ConfigUpdateOrchestrator
import com.zalvomex.sync.common.UpdateContext

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Room app's bindings for the config-update pipeline
 */
@Module
@InstallIn(SingletonComponent::class)
object ConfigOrchestratorModule {

    /**
     * There is no scope annotation, so each injection creates a new RoomConfigUpdateOrchestrator.
     */
    @Provides
    fun provideConfigUpdateOrchestrator(): ConfigUpdateOrchestrator =
        RoomConfigUpdateOrchestrator()

    /**
     * The orchestrator casts each context back to UpdateConfigObject, so this binding must keep
     * that type.
     */
    @Provides
    fun provideUpdateContext(): UpdateContext = UpdateConfigObject()
}
