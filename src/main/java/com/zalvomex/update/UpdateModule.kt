package com.zalvomex.update

import com.zalvomex.IUpdateManager
import dagger.Binds
import dagger.Module

/**
 * Requests for IUpdateManager resolve to Updator through this binding.
 */
@Module
internal abstract class UpdateModule {
    @Binds
    internal abstract fun bindsUpdate(
        updator: Updator
    ): IUpdateManager
}
