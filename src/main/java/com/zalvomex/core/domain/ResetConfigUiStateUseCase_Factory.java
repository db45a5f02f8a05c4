/*
 * Builds ResetConfigUiStateUseCase objects for Dagger from an IUtils provider and a StartUpUseCase
 * provider. Both are resolved in get() and passed to newInstance.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ResetConfigUiStateUseCase_Factory implements Factory<ResetConfigUiStateUseCase> {
  private final Provider<IUtils> utilsProvider;

  /**
   * Supplies another use case as a dependency, and a StartUpUseCase is requested from it on every
   * get(); LocalConfigUseCase_Factory does the same.
   */
  private final Provider<StartUpUseCase> startUpUseCaseProvider;

  private ResetConfigUiStateUseCase_Factory(Provider<IUtils> utilsProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider) {
    this.utilsProvider = utilsProvider;
    this.startUpUseCaseProvider = startUpUseCaseProvider;
  }

  @Override
  public ResetConfigUiStateUseCase get() {
    return newInstance(utilsProvider.get(), startUpUseCaseProvider.get());
  }

  public static ResetConfigUiStateUseCase_Factory create(Provider<IUtils> utilsProvider,
      Provider<StartUpUseCase> startUpUseCaseProvider) {
    return new ResetConfigUiStateUseCase_Factory(utilsProvider, startUpUseCaseProvider);
  }

  /**
   * Direct construction path that takes resolved arguments in constructor order.
   */
  public static ResetConfigUiStateUseCase newInstance(IUtils utils, StartUpUseCase startUpUseCase) {
    return new ResetConfigUiStateUseCase(utils, startUpUseCase);
  }
}
