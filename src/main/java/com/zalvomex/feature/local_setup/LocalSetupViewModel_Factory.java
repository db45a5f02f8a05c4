/*
 * Builds LocalSetupViewModel instances for Dagger's dependency graph. The four providers passed to
 * create are stored once. Each call to get asks every provider for a value and hands the values,
 * in constructor order, to newInstance, which calls the view model constructor. Whether two view
 * models share a dependency depends on how each provider is bound, not on this class.
 */
package com.zalvomex.feature.local_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.LocalConfigUseCase;
import com.zalvomex.core.domain.TestLocalConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalSetupViewModel_Factory implements Factory<LocalSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<TestLocalConfigUseCase> testLocalConfigUseCaseProvider;

  private final Provider<LocalConfigUseCase> localConfigUseCaseProvider;

  /**
   * Private, so instances come only through create. Providers are kept unresolved so that no
   * dependency is built until get runs.
   */
  private LocalSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<TestLocalConfigUseCase> testLocalConfigUseCaseProvider,
      Provider<LocalConfigUseCase> localConfigUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.testLocalConfigUseCaseProvider = testLocalConfigUseCaseProvider;
    this.localConfigUseCaseProvider = localConfigUseCaseProvider;
  }

  @Override
  public LocalSetupViewModel get() {
    // Arguments are evaluated left to right, so if a provider throws, the values already resolved
    // are dropped and no view model is returned.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), testLocalConfigUseCaseProvider.get(), localConfigUseCaseProvider.get());
  }

  public static LocalSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<TestLocalConfigUseCase> testLocalConfigUseCaseProvider,
      Provider<LocalConfigUseCase> localConfigUseCaseProvider) {
    return new LocalSetupViewModel_Factory(savedStateHandleProvider, syncManagerProvider, testLocalConfigUseCaseProvider, localConfigUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies build the view model without providers;
   * get also goes through here, so both paths share one constructor call.
   */
  public static LocalSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, TestLocalConfigUseCase testLocalConfigUseCase,
      LocalConfigUseCase localConfigUseCase) {
    return new LocalSetupViewModel(savedStateHandle, syncManager, testLocalConfigUseCase, localConfigUseCase);
  }
}
