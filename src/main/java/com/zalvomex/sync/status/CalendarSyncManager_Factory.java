/*
 * Builds CalendarSyncManager objects from four providers: create stores them, and each get pulls
 * one value from every provider and passes them to newInstance, which calls the constructor.
 * Nothing is cached here, so each get yields a new manager.
 */
package com.zalvomex.sync.status;

import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class CalendarSyncManager_Factory implements Factory<CalendarSyncManager> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<RoomResourceRepository> roomResourceRepositoryProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<IUtils> utilsProvider;

  /**
   * Private, so instances come only from create; the four fields are final and set once here.
   */
  private CalendarSyncManager_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider) {
    this.scopeProvider = scopeProvider;
    this.roomResourceRepositoryProvider = roomResourceRepositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public CalendarSyncManager get() {
    // Each call reads all four providers anew, in the same order newInstance declares its
    // parameters.
    return newInstance(scopeProvider.get(), roomResourceRepositoryProvider.get(), syncManagerProvider.get(), utilsProvider.get());
  }

  public static CalendarSyncManager_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<RoomResourceRepository> roomResourceRepositoryProvider,
      Provider<SyncManager> syncManagerProvider, Provider<IUtils> utilsProvider) {
    return new CalendarSyncManager_Factory(scopeProvider, roomResourceRepositoryProvider, syncManagerProvider, utilsProvider);
  }

  /**
   * Usable without providers, for example when the caller already holds the four dependencies.
   */
  public static CalendarSyncManager newInstance(CoroutineScope scope,
      RoomResourceRepository roomResourceRepository, SyncManager syncManager, IUtils utils) {
    return new CalendarSyncManager(scope, roomResourceRepository, syncManager, utils);
  }
}
