package com.zalvomex.feature.main

import dagger.Module
import dagger.Provides
import kotlinx.coroutines.flow.StateFlow

/**
 * Production binding for the screen-saver override [StateFlow].
 *
 * Provides `null`, meaning no override is present.
 */
@Module
object ScreenSaverOverrideModule {
    @Provides
    fun provideScreenSaverOverride(): StateFlow<Boolean>? = null
}
