/*
 * Builds CentralSetupViewModel instances for Dagger. create wraps four providers, and each get
 * call takes one value from every provider and hands them to newInstance, which calls the view
 * model constructor. The factory stores only the providers, so whether a dependency is shared
 * between view models depends on what each provider returns. newInstance can also be called
 * directly with ready objects, with no providers involved.
 */
package com.zalvomex.feature.central_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.CentralConfigUiStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CentralSetupViewModel_Factory implements Factory<CentralSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<CentralConfigUiStateUseCase> centralConfigUiStateUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  /**
   * Private so that instances come only through create; the providers are stored as given and are
   * not called until get runs.
   */
  private CentralSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<CentralConfigUiStateUseCase> centralConfigUiStateUseCaseProvider,
      Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.centralConfigUiStateUseCaseProvider = centralConfigUiStateUseCaseProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public CentralSetupViewModel get() {
    // Providers are read in constructor argument order, and because newInstance always calls the
    // constructor, each get call yields a new view model.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), centralConfigUiStateUseCaseProvider.get(), utilsProvider.get());
  }

  public static CentralSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<CentralConfigUiStateUseCase> centralConfigUiStateUseCaseProvider,
      Provider<IUtils> utilsProvider) {
    return new CentralSetupViewModel_Factory(savedStateHandleProvider, syncManagerProvider, centralConfigUiStateUseCaseProvider, utilsProvider);
  }

  public static CentralSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, CentralConfigUiStateUseCase ccusuc, IUtils utils) {
    return new CentralSetupViewModel(savedStateHandle, syncManager, ccusuc, utils);
  }
}
