/*
 * Adds DaosModule's bindings to Dagger by including it in an empty module.
 */
package com.zalvomex.core.database;

@dagger.Module(includes = DaosModule.class)
public final class HiltWrapper_DaosModule {
}
