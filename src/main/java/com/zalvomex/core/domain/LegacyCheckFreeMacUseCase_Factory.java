/*
 * Creates LegacyCheckFreeMacUseCase instances for Dagger from an IConfigurationManager provider.
 * The provider is resolved only when get() runs, and a new use case is built through newInstance.
 */
package com.zalvomex.core.domain;

import com.zalvomex.IConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyCheckFreeMacUseCase_Factory implements Factory<LegacyCheckFreeMacUseCase> {
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private LegacyCheckFreeMacUseCase_Factory(
      Provider<IConfigurationManager> deviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public LegacyCheckFreeMacUseCase get() {
    return newInstance(deviceManagerProvider.get());
  }

  public static LegacyCheckFreeMacUseCase_Factory create(
      Provider<IConfigurationManager> deviceManagerProvider) {
    return new LegacyCheckFreeMacUseCase_Factory(deviceManagerProvider);
  }

  /**
   * Takes the resolved configuration manager directly, so the use case can be built without a
   * Provider; get() delegates here.
   */
  public static LegacyCheckFreeMacUseCase newInstance(IConfigurationManager deviceManager) {
    return new LegacyCheckFreeMacUseCase(deviceManager);
  }
}
