/*
 * Binds LedManager as the ILedManager implementation in the singleton component, so each
 * ILedManager injection there receives a LedManager.
 */
package com.zalvomex.sync.di

import com.zalvomex.core.data.util.ILedManager
import com.zalvomex.sync.status.LedManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class LedModule {
    @Binds
    internal abstract fun bindsLedMonitor(ledManager: LedManager): ILedManager

}
