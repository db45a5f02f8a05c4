/*
 * Supplies ReloadCentralConfigUseCase objects to Dagger from providers of a configuration manager,
 * a device admin, an IUtils helper and an Android Context. It takes the same first three
 * dependencies as LocalConfigUseCase_Factory but has no StartUpUseCase. Each get() resolves the
 * four providers in constructor order and builds a new use case through newInstance.
 */
package com.zalvomex.core.domain;

import android.content.Context;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReloadCentralConfigUseCase_Factory implements Factory<ReloadCentralConfigUseCase> {
  /**
   * Typed as IConfigurationManager; the use case receives it as its deviceManager argument.
   */
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<Context> contextProvider;

  private ReloadCentralConfigUseCase_Factory(Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<Context> contextProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.utilsProvider = utilsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReloadCentralConfigUseCase get() {
    // Arguments are resolved left to right, so a provider that throws stops the later lookups and
    // no use case is built.
    return newInstance(deviceManagerProvider.get(), deviceAdminProvider.get(), utilsProvider.get(), contextProvider.get());
  }

  public static ReloadCentralConfigUseCase_Factory create(
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUtils> utilsProvider,
      Provider<Context> contextProvider) {
    return new ReloadCentralConfigUseCase_Factory(deviceManagerProvider, deviceAdminProvider, utilsProvider, contextProvider);
  }

  public static ReloadCentralConfigUseCase newInstance(IConfigurationManager deviceManager,
      IDeviceAdmin deviceAdmin, IUtils utils, Context context) {
    return new ReloadCentralConfigUseCase(deviceManager, deviceAdmin, utils, context);
  }
}
