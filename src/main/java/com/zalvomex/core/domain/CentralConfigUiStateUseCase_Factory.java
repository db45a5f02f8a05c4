/*
 * Builds CentralConfigUiStateUseCase objects for Dagger from three providers: a configuration
 * manager, utils and a StartUpUseCase. create stores the providers, get reads each one on every
 * call, and newInstance passes the values to the constructor in that order.
 */
package com.zalvomex.core.domain;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CentralConfigUiStateUseCase_Factory implements Factory<CentralConfigUiStateUseCase> {
  // Supplies the IConfigurationManager that newInstance passes as its deviceManager argument.
  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<StartUpUseCase> startUpUseCaseProvider;

  private CentralConfigUiStateUseCase_Factory(
      Provider<IConfigurationManager> deviceManagerProvider, Provider<IUtils> utilsProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider) {
    this.deviceManagerProvider = deviceManagerProvider;
    this.utilsProvider = utilsProvider;
    this.startUpUseCaseProvider = startUpUseCaseProvider;
  }

  @Override
  public CentralConfigUiStateUseCase get() {
    // Every call builds a new use case, with values read from the three providers in constructor
    // order.
    return newInstance(deviceManagerProvider.get(), utilsProvider.get(), startUpUseCaseProvider.get());
  }

  public static CentralConfigUiStateUseCase_Factory create(
      Provider<IConfigurationManager> deviceManagerProvider, Provider<IUtils> utilsProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider) {
    return new CentralConfigUiStateUseCase_Factory(deviceManagerProvider, utilsProvider, startUpUseCaseProvider);
  }

  // Usable without Dagger when the three values are already at hand.
  public static CentralConfigUiStateUseCase newInstance(IConfigurationManager deviceManager,
      IUtils utils, StartUpUseCase startUpUseCase) {
    return new CentralConfigUiStateUseCase(deviceManager, utils, startUpUseCase);
  }
}
