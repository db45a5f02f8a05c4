package com.zalvomex.feature.main

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifier annotation for the screen-saver override flow binding.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ScreenSaverOverride
