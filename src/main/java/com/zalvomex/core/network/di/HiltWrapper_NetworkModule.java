package com.zalvomex.core.network.di;

/**
 * Dagger module that adds NetworkModule's bindings through its includes list.
 */
@dagger.Module(
    includes = {
        NetworkModule.class
    }
)
public final class HiltWrapper_NetworkModule {
}
