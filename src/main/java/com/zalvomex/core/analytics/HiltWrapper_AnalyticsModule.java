/*
 * Includes AnalyticsModule so the injection graph picks up its bindings.
 */
package com.zalvomex.core.analytics;

import dagger.Module;

@Module(
    includes = AnalyticsModule.class
)
public final class HiltWrapper_AnalyticsModule {
}
