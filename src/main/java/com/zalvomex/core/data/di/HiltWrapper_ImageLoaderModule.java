/*
 * Adds ImageLoaderModule's bindings to Dagger by including it in an empty module.
 */
package com.zalvomex.core.data.di;

@dagger.Module(includes = ImageLoaderModule.class)
public final class HiltWrapper_ImageLoaderModule {
}
