/*
 * Adds DatabaseModule's bindings to Dagger by including it in an empty module.
 */
package com.zalvomex.core.database;

@dagger.Module(includes = DatabaseModule.class)
public final class HiltWrapper_DatabaseModule {
}
