/*
 * Hilt binding that makes the singleton component supply ConfigurationManager wherever
 * IConfigurationManager is injected. The instance comes from the manager's @Inject constructor.
 */
package com.zalvomex.di

import com.zalvomex.IConfigurationManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class ConfigurationModule {
    @Binds
    internal abstract fun bindsConfiguration(
        configurationManager: ConfigurationManager,
    ): IConfigurationManager
}
