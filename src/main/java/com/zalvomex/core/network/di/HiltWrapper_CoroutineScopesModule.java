/*
 * Module whose only role is to include CoroutineScopesModule.
 */
package com.zalvomex.core.network.di;

@dagger.Module(includes = CoroutineScopesModule.class)
public final class HiltWrapper_CoroutineScopesModule {
}
