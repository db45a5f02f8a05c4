/*
 * Supplies SettingsUseCase objects to Dagger from providers for SyncManager, the concrete sync
 * Utils class and a CoroutineScope. create wraps the three in a private instance. get resolves
 * them in order and passes them to newInstance, which calls the constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.sync.utils.Utils;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class SettingsUseCase_Factory implements Factory<SettingsUseCase> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<Utils> utilsProvider;

  /**
   * The scope comes last here, whereas SetSettingsUseCase_Factory takes it first. Keep each
   * factory's order when editing.
   */
  private final Provider<CoroutineScope> viewModelScopeProvider;

  private SettingsUseCase_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<Utils> utilsProvider, Provider<CoroutineScope> viewModelScopeProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.utilsProvider = utilsProvider;
    this.viewModelScopeProvider = viewModelScopeProvider;
  }

  @Override
  public SettingsUseCase get() {
    // Each call reads all three providers and returns a new SettingsUseCase.
    return newInstance(syncManagerProvider.get(), utilsProvider.get(), viewModelScopeProvider.get());
  }

  public static SettingsUseCase_Factory create(Provider<SyncManager> syncManagerProvider,
      Provider<Utils> utilsProvider, Provider<CoroutineScope> viewModelScopeProvider) {
    return new SettingsUseCase_Factory(syncManagerProvider, utilsProvider, viewModelScopeProvider);
  }

  /**
   * Static, so callers with the dependencies already in hand can build the use case directly.
   */
  public static SettingsUseCase newInstance(SyncManager syncManager, Utils utils,
      CoroutineScope viewModelScope) {
    return new SettingsUseCase(syncManager, utils, viewModelScope);
  }
}
