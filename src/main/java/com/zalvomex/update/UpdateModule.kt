/*
 * Binds Updator as the IUpdateManager implementation that Hilt injects in the singleton component.
 */
package com.zalvomex.update

import com.zalvomex.IUpdateManager
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal abstract class UpdateModule {
    @Binds
    internal abstract fun bindsUpdate(
        updator: Updator
    ): IUpdateManager
}
