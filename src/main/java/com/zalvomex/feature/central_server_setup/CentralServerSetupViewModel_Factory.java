/*
 * Builds CentralServerSetupViewModel for Dagger from three providers stored in fields. A factory
 * can only be obtained through create, because the constructor is private. Each get draws one
 * value from every provider, in parameter order, and forwards them to the static newInstance.
 * newInstance accepts ready values directly, so callers with the dependencies in hand can skip the
 * providers.
 */
package com.zalvomex.feature.central_server_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.domain.ResetConfigUiStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class CentralServerSetupViewModel_Factory implements Factory<CentralServerSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ResetConfigUiStateUseCase> resetCentralConfigUiStateUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  private CentralServerSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ResetConfigUiStateUseCase> resetCentralConfigUiStateUseCaseProvider,
      Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resetCentralConfigUiStateUseCaseProvider = resetCentralConfigUiStateUseCaseProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public CentralServerSetupViewModel get() {
    // Every get calls all three providers again with no caching, so two ViewModels share a
    // ResetConfigUiStateUseCase or an IUtils only if that provider returns a shared object.
    return newInstance(savedStateHandleProvider.get(), resetCentralConfigUiStateUseCaseProvider.get(), utilsProvider.get());
  }

  public static CentralServerSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ResetConfigUiStateUseCase> resetCentralConfigUiStateUseCaseProvider,
      Provider<IUtils> utilsProvider) {
    return new CentralServerSetupViewModel_Factory(savedStateHandleProvider, resetCentralConfigUiStateUseCaseProvider, utilsProvider);
  }

  public static CentralServerSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      ResetConfigUiStateUseCase resetConfigUiStateUseCase, IUtils utils) {
    return new CentralServerSetupViewModel(savedStateHandle, resetConfigUiStateUseCase, utils);
  }
}
