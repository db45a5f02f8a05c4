/*
 * Supplies SetSettingsUseCase objects to Dagger from seven providers: a CoroutineScope, the update
 * manager, device admin, IUtils, LockDeviceUseCase, SyncManager and an Android Context. The static
 * create method wraps the providers in a private instance. Each get resolves all seven, in order,
 * and passes them to newInstance, which calls the use case constructor. The dependencies match
 * SetSettingsUseCaseFactory_Factory's except for the extra scope at the front.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.IUpdateManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Each get builds a new SetSettingsUseCase, because newInstance always calls new.
 */
public final class SetSettingsUseCase_Factory implements Factory<SetSettingsUseCase> {
  /**
   * The scope is injected rather than built here, so the use case receives whichever scope the
   * CoroutineScope binding provides.
   */
  private final Provider<CoroutineScope> viewModelScopeProvider;

  private final Provider<IUpdateManager> updatorProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<LockDeviceUseCase> lockDeviceUseCaseProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create; the scope provider is first here and must stay
   * first in create and newInstance too.
   */
  private SetSettingsUseCase_Factory(Provider<CoroutineScope> viewModelScopeProvider,
      Provider<IUpdateManager> updatorProvider, Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<IUtils> utilsProvider, Provider<LockDeviceUseCase> lockDeviceUseCaseProvider,
      Provider<SyncManager> syncManagerProvider, Provider<Context> contextProvider) {
    this.viewModelScopeProvider = viewModelScopeProvider;
    this.updatorProvider = updatorProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.utilsProvider = utilsProvider;
    this.lockDeviceUseCaseProvider = lockDeviceUseCaseProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SetSettingsUseCase get() {
    // The seven values are resolved left to right on every call and go to newInstance in its
    // parameter order, scope first.
    return newInstance(viewModelScopeProvider.get(), updatorProvider.get(), deviceAdminProvider.get(), utilsProvider.get(), lockDeviceUseCaseProvider.get(), syncManagerProvider.get(), contextProvider.get());
  }

  public static SetSettingsUseCase_Factory create(
      Provider<CoroutineScope> viewModelScopeProvider, Provider<IUpdateManager> updatorProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider,
      Provider<SyncManager> syncManagerProvider, Provider<Context> contextProvider) {
    return new SetSettingsUseCase_Factory(viewModelScopeProvider, updatorProvider, deviceAdminProvider, utilsProvider, lockDeviceUseCaseProvider, syncManagerProvider, contextProvider);
  }

  /**
   * Static, so callers that already hold a scope and the other six dependencies can skip the
   * providers.
   */
  public static SetSettingsUseCase newInstance(CoroutineScope viewModelScope, IUpdateManager updator,
      IDeviceAdmin deviceAdmin, IUtils utils, LockDeviceUseCase lockDeviceUseCase,
      SyncManager syncManager, Context context) {
    return new SetSettingsUseCase(viewModelScope, updator, deviceAdmin, utils, lockDeviceUseCase, syncManager, context);
  }
}
