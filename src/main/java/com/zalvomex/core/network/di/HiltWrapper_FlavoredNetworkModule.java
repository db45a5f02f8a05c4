package com.zalvomex.core.network.di;

/**
 * Dagger module whose only content is including FlavoredNetworkModule's bindings.
 */
@dagger.Module(
    includes = {
        FlavoredNetworkModule.class
    }
)
public final class HiltWrapper_FlavoredNetworkModule {
}
