/*
 * Builds AboutViewModel instances from eight dependencies, each held as a provider. create() only
 * stores the providers, get() resolves all eight and passes them to newInstance, and newInstance
 * calls the view model constructor directly. Callers that already hold the values can call
 * newInstance without any factory. Nothing is cached, so each get() yields a new view model and
 * asks every provider again.
 */
package com.zalvomex.feature.about;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.repository.VisitEmployeeRepository;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.ReloadCentralConfigUseCase;
import com.zalvomex.core.domain.RestartSocketConnectionUseCase;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AboutViewModel_Factory implements Factory<AboutViewModel> {
  /**
   * There is one provider per constructor argument, stored in the same order as the AboutViewModel
   * constructor parameters.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<ReloadCentralConfigUseCase> reloadCentralConfigUseCaseProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider;

  private final Provider<RestartSocketConnectionUseCase> restartSocketConnectionUseCaseProvider;

  /**
   * Private so instances come only from create(); the providers are stored without being called,
   * so no dependency is built here.
   */
  private AboutViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<IUtils> utilsProvider,
      Provider<ReloadCentralConfigUseCase> reloadCentralConfigUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<Context> contextProvider, Provider<SyncManager> syncManagerProvider,
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider,
      Provider<RestartSocketConnectionUseCase> restartSocketConnectionUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.utilsProvider = utilsProvider;
    this.reloadCentralConfigUseCaseProvider = reloadCentralConfigUseCaseProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
    this.contextProvider = contextProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.visitEmployeeRepositoryProvider = visitEmployeeRepositoryProvider;
    this.restartSocketConnectionUseCaseProvider = restartSocketConnectionUseCaseProvider;
  }

  @Override
  public AboutViewModel get() {
    // Providers are resolved left to right in constructor order, saved state handle first and
    // socket restart use case last; a provider that throws stops the call before the view model is
    // built.
    return newInstance(savedStateHandleProvider.get(), utilsProvider.get(), reloadCentralConfigUseCaseProvider.get(), settingsUseCaseFactoryProvider.get(), contextProvider.get(), syncManagerProvider.get(), visitEmployeeRepositoryProvider.get(), restartSocketConnectionUseCaseProvider.get());
  }

  public static AboutViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<IUtils> utilsProvider,
      Provider<ReloadCentralConfigUseCase> reloadCentralConfigUseCaseProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<Context> contextProvider, Provider<SyncManager> syncManagerProvider,
      Provider<VisitEmployeeRepository> visitEmployeeRepositoryProvider,
      Provider<RestartSocketConnectionUseCase> restartSocketConnectionUseCaseProvider) {
    // No provider is read here, so create() can be called before the dependencies it will later
    // supply exist.
    return new AboutViewModel_Factory(savedStateHandleProvider, utilsProvider, reloadCentralConfigUseCaseProvider, settingsUseCaseFactoryProvider, contextProvider, syncManagerProvider, visitEmployeeRepositoryProvider, restartSocketConnectionUseCaseProvider);
  }

  public static AboutViewModel newInstance(SavedStateHandle savedStateHandle, IUtils utils,
      ReloadCentralConfigUseCase reloadCentralConfigUseCase,
      SettingsUseCaseFactory settingsUseCaseFactory, Context context, SyncManager syncManager,
      VisitEmployeeRepository visitEmployeeRepository,
      RestartSocketConnectionUseCase restartSocketConnectionUseCase) {
    // Parameter order mirrors AboutViewModel's constructor; adding or reordering a dependency
    // there requires the same change in newInstance, get(), create() and the fields.
    return new AboutViewModel(savedStateHandle, utils, reloadCentralConfigUseCase, settingsUseCaseFactory, context, syncManager, visitEmployeeRepository, restartSocketConnectionUseCase);
  }
}
