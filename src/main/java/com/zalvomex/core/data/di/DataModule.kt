/*
 * Hilt module, installed in the singleton component, that binds each repository interface and the
 * network monitor interface to its offline-first or ConnectivityManager implementation. Any class
 * that injects one of these interfaces receives the paired implementation.
 */
package com.zalvomex.core.data.di

import com.zalvomex.core.data.repository.MeetingResourceRepository
import com.zalvomex.core.data.repository.OfflineFirstMeetingResourceRepository
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository
import com.zalvomex.core.data.repository.OfflineFirstUserDataRepository
import com.zalvomex.core.data.repository.OfflineFirstVisitEmployeeRepository
import com.zalvomex.core.data.repository.RoomResourceRepository
import com.zalvomex.core.data.repository.UserDataRepository
import com.zalvomex.core.data.repository.VisitEmployeeRepository
import com.zalvomex.core.data.util.ConnectivityManagerNetworkMonitor
import com.zalvomex.core.data.util.NetworkMonitor

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class DataModule {

    @Binds
    internal abstract fun bindsVisitEmployeeRepository(
        repository: OfflineFirstVisitEmployeeRepository,
    ): VisitEmployeeRepository

    @Binds
    internal abstract fun bindsUserDataRepository(
        userDataRepository: OfflineFirstUserDataRepository,
    ): UserDataRepository

    @Binds
    internal abstract fun bindsRoomRepository(
        roomsRepository: OfflineFirstRoomResourceRepository,
    ): RoomResourceRepository

    @Binds
    internal abstract fun bindsMeetingResourceRepository(
        meetingsRepository: OfflineFirstMeetingResourceRepository,
    ): MeetingResourceRepository

    /**
     * The parameter type is the implementation and the return type is the interface it is exposed
     * as; the same pattern holds for every binding in this module.
     */
    @Binds
    internal abstract fun bindsNetworkMonitor(
        networkMonitor: ConnectivityManagerNetworkMonitor,
    ): NetworkMonitor
}
