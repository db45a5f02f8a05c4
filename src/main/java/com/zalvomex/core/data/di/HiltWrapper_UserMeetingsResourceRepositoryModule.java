/*
 * Adds UserMeetingsResourceRepositoryModule's bindings to Dagger by including it in an empty
 * module.
 */
package com.zalvomex.core.data.di;

@dagger.Module(includes = UserMeetingsResourceRepositoryModule.class)
public final class HiltWrapper_UserMeetingsResourceRepositoryModule {
}
