/*
 * Lets non-injected code, such as DelegatingWorker, fetch the singleton HiltWorkerFactory through
 * EntryPointAccessors.
 */
package com.zalvomex.sync.workers

import androidx.hilt.work.HiltWorkerFactory
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface HiltWorkerFactoryEntryPoint {
    fun hiltWorkerFactory(): HiltWorkerFactory
}
