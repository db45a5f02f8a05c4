/*
 * Supplies LegacyActivationUseCase objects to Dagger from an IConfigurationManager provider. get()
 * resolves the provider and passes the result through newInstance to the use case constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.IConfigurationManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LegacyActivationUseCase_Factory implements Factory<LegacyActivationUseCase> {
  /**
   * Provides an IConfigurationManager, which the use case receives as its deviceManager argument.
   */
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private LegacyActivationUseCase_Factory(
      Provider<IConfigurationManager> deviceManagerProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
  }

  @Override
  public LegacyActivationUseCase get() {
    // The provider is resolved on every call, so each get() returns a new use case.
    return newInstance(deviceManagerProvider.get());
  }

  public static LegacyActivationUseCase_Factory create(
      Provider<IConfigurationManager> deviceManagerProvider) {
    return new LegacyActivationUseCase_Factory(deviceManagerProvider);
  }

  public static LegacyActivationUseCase newInstance(IConfigurationManager deviceManager) {
    return new LegacyActivationUseCase(deviceManager);
  }
}
