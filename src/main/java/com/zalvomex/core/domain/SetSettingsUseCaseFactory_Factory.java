/*
 * Supplies SetSettingsUseCaseFactory objects to Dagger from six providers: update manager, device
 * admin, IUtils, LockDeviceUseCase, SyncManager and an Android Context. create stores the
 * providers in a private instance. get resolves all six and forwards the values through
 * newInstance, the one place that calls the SetSettingsUseCaseFactory constructor. The factory
 * keeps no state other than these final provider references.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.IUpdateManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implements Dagger's Factory, so the graph can request a SetSettingsUseCaseFactory through get
 * without knowing its dependencies.
 */
public final class SetSettingsUseCaseFactory_Factory implements Factory<SetSettingsUseCaseFactory> {
  private final Provider<IUpdateManager> updatorProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<LockDeviceUseCase> lockDeviceUseCaseProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The parameter order here must match create and newInstance, so that each provider lands in the
   * matching field.
   */
  private SetSettingsUseCaseFactory_Factory(Provider<IUpdateManager> updatorProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider,
      Provider<SyncManager> syncManagerProvider, Provider<Context> contextProvider) {
    this.updatorProvider = updatorProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.utilsProvider = utilsProvider;
    this.lockDeviceUseCaseProvider = lockDeviceUseCaseProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SetSettingsUseCaseFactory get() {
    // Each provider is read once per call, in declaration order. The six dependency types all
    // differ, so passing arguments in the wrong order fails to compile instead of silently
    // swapping dependencies.
    return newInstance(updatorProvider.get(), deviceAdminProvider.get(), utilsProvider.get(), lockDeviceUseCaseProvider.get(), syncManagerProvider.get(), contextProvider.get());
  }

  public static SetSettingsUseCaseFactory_Factory create(Provider<IUpdateManager> updatorProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider,
      Provider<SyncManager> syncManagerProvider, Provider<Context> contextProvider) {
    return new SetSettingsUseCaseFactory_Factory(updatorProvider, deviceAdminProvider, utilsProvider, lockDeviceUseCaseProvider, syncManagerProvider, contextProvider);
  }

  /**
   * Builds the object straight from dependencies already in hand; the get method is a thin wrapper
   * around this call.
   */
  public static SetSettingsUseCaseFactory newInstance(IUpdateManager updator,
      IDeviceAdmin deviceAdmin, IUtils utils, LockDeviceUseCase lockDeviceUseCase,
      SyncManager syncManager, Context context) {
    return new SetSettingsUseCaseFactory(updator, deviceAdmin, utils, lockDeviceUseCase, syncManager, context);
  }
}
