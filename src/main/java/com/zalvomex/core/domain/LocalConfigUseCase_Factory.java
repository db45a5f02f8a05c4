/*
 * Builds LocalConfigUseCase objects for Dagger from five dependencies: a configuration manager, a
 * device admin, an IUtils helper, a StartUpUseCase and an Android Context. Each is held as a
 * provider and is resolved in get() in constructor order, then passed to newInstance.
 * StartUpUseCase is itself an injected use case, so a StartUpUseCase is obtained from its provider
 * each time this factory's get() runs.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalConfigUseCase_Factory implements Factory<LocalConfigUseCase> {
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<StartUpUseCase> startUpUseCaseProvider;

  /**
   * The Context is supplied like any other dependency; the binding, not this factory, decides
   * which Context arrives.
   */
  private final Provider<Context> contextProvider;

  private LocalConfigUseCase_Factory(Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider, Provider<Context> contextProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.utilsProvider = utilsProvider;
    this.startUpUseCaseProvider = startUpUseCaseProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalConfigUseCase get() {
    // Arguments are resolved left to right. If any provider fails, the chain stops before the use
    // case is constructed.
    return newInstance(deviceManagerProvider.get(), deviceAdminProvider.get(), utilsProvider.get(), startUpUseCaseProvider.get(), contextProvider.get());
  }

  public static LocalConfigUseCase_Factory create(
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider, Provider<Context> contextProvider) {
    return new LocalConfigUseCase_Factory(deviceManagerProvider, deviceAdminProvider, utilsProvider, startUpUseCaseProvider, contextProvider);
  }

  public static LocalConfigUseCase newInstance(IConfigurationManager deviceManager,
      IDeviceAdmin deviceAdmin, IUtils utils, StartUpUseCase startUpUseCase, Context context) {
    return new LocalConfigUseCase(deviceManager, deviceAdmin, utils, startUpUseCase, context);
  }
}
