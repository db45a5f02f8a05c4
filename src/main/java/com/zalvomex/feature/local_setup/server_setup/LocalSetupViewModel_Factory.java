/*
 * Builds LocalSetupViewModel instances for Dagger from seven dependencies: the saved state handle,
 * a SyncManager, four use cases and an IUtils. The factory keeps one Provider for each dependency.
 * create() wires the providers in, and every get() asks each provider for a value and hands the
 * values to newInstance, which calls the constructor directly. The fields, the private
 * constructor, create(), get() and newInstance all share one argument order. Adding or reordering
 * a constructor parameter therefore means changing all five together.
 */
package com.zalvomex.feature.local_setup.server_setup;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.ExportConfigUseCase;
import com.zalvomex.core.domain.LocalConfigUseCase;
import com.zalvomex.core.domain.ResetConfigUiStateUseCase;
import com.zalvomex.core.domain.TestLocalConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocalSetupViewModel_Factory implements Factory<LocalSetupViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<TestLocalConfigUseCase> testLocalConfigUseCaseProvider;

  private final Provider<LocalConfigUseCase> localConfigUseCaseProvider;

  /**
   * Supplies the ResetConfigUiStateUseCase, the fifth constructor argument. The resetLocal name is
   * reused for the matching parameter in create() and newInstance.
   */
  private final Provider<ResetConfigUiStateUseCase> resetLocalConfigUiStateUseCaseProvider;

  private final Provider<ExportConfigUseCase> exportConfigUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  private LocalSetupViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<TestLocalConfigUseCase> testLocalConfigUseCaseProvider,
      Provider<LocalConfigUseCase> localConfigUseCaseProvider,
      Provider<ResetConfigUiStateUseCase> resetLocalConfigUiStateUseCaseProvider,
      Provider<ExportConfigUseCase> exportConfigUseCaseProvider, Provider<IUtils> utilsProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.testLocalConfigUseCaseProvider = testLocalConfigUseCaseProvider;
    this.localConfigUseCaseProvider = localConfigUseCaseProvider;
    this.resetLocalConfigUiStateUseCaseProvider = resetLocalConfigUiStateUseCaseProvider;
    this.exportConfigUseCaseProvider = exportConfigUseCaseProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public LocalSetupViewModel get() {
    // The providers are read left to right, so any work a provider does in get() runs in
    // constructor-argument order. Nothing is cached here, so each call yields a new view model.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), testLocalConfigUseCaseProvider.get(), localConfigUseCaseProvider.get(), resetLocalConfigUiStateUseCaseProvider.get(), exportConfigUseCaseProvider.get(), utilsProvider.get());
  }

  public static LocalSetupViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<TestLocalConfigUseCase> testLocalConfigUseCaseProvider,
      Provider<LocalConfigUseCase> localConfigUseCaseProvider,
      Provider<ResetConfigUiStateUseCase> resetLocalConfigUiStateUseCaseProvider,
      Provider<ExportConfigUseCase> exportConfigUseCaseProvider,
      Provider<IUtils> utilsProvider) {
    return new LocalSetupViewModel_Factory(savedStateHandleProvider, syncManagerProvider, testLocalConfigUseCaseProvider, localConfigUseCaseProvider, resetLocalConfigUiStateUseCaseProvider, exportConfigUseCaseProvider, utilsProvider);
  }

  /**
   * Builds the view model straight from ready-made values and skips the providers. get() routes
   * through this method, so both paths construct the view model the same way.
   */
  public static LocalSetupViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, TestLocalConfigUseCase testLocalConfigUseCase,
      LocalConfigUseCase localConfigUseCase,
      ResetConfigUiStateUseCase resetLocalConfigUiStateUseCase,
      ExportConfigUseCase exportConfigUseCase, IUtils utils) {
    return new LocalSetupViewModel(savedStateHandle, syncManager, testLocalConfigUseCase, localConfigUseCase, resetLocalConfigUiStateUseCase, exportConfigUseCase, utils);
  }
}
