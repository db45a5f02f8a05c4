package com.zalvomex.feature.multi

import javax.inject.Qualifier

/**
 * Qualifies the minute tick flow for injection.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MinuteTickFlowQualifier
