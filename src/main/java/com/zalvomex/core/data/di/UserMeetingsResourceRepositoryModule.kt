/*
 * Hilt module that binds UserMeetingsResourceRepository to CompositeUserMeetingsResourceRepository
 * in the singleton component. It is an interface, which Dagger accepts for a module that holds
 * only abstract @Binds methods.
 */
package com.zalvomex.core.data.di

import com.zalvomex.core.data.repository.CompositeUserMeetingsResourceRepository
import com.zalvomex.core.data.repository.UserMeetingsResourceRepository

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
interface UserMeetingsResourceRepositoryModule {

    @Binds
    fun bindsUserMeetingsResourceRepository(
        userDataRepository: CompositeUserMeetingsResourceRepository,
    ): UserMeetingsResourceRepository
}
