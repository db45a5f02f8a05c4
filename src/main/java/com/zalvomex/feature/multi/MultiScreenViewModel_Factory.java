/*
 * Builds MultiScreenViewModel for Dagger: create() stores ten providers, and each get() pulls one
 * value from every provider and hands them, in the constructor's parameter order, to newInstance,
 * which calls the view model constructor. The factory keeps no instances of its own, so whether a
 * dependency is shared or fresh is decided by the provider passed in. newInstance can also be
 * called directly with ready values, skipping the providers altogether.
 */
package com.zalvomex.feature.multi;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.repository.UserDataRepository;
import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.GetMultiRoomsUseCase;
import com.zalvomex.core.domain.LockDeviceUseCase;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class MultiScreenViewModel_Factory implements Factory<MultiScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<GetMultiRoomsUseCase> multiRoomsUseCaseProvider;

  private final Provider<ICalendarSyncManager> calendarSyncManagerProvider;

  private final Provider<LockDeviceUseCase> lockDeviceUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  /**
   * Any Provider<Flow<Long>> fits here; MinuteTickModule_ProvideMinuteTickFlowFactory in this
   * package is a Factory of that type.
   */
  private final Provider<Flow<Long>> minuteTickSourceProvider;

  /**
   * Private, so create() is the only way in; providers are stored as given and none of them is
   * called until get() runs.
   */
  private MultiScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<GetMultiRoomsUseCase> multiRoomsUseCaseProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider, Provider<IUtils> utilsProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<Flow<Long>> minuteTickSourceProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.multiRoomsUseCaseProvider = multiRoomsUseCaseProvider;
    this.calendarSyncManagerProvider = calendarSyncManagerProvider;
    this.lockDeviceUseCaseProvider = lockDeviceUseCaseProvider;
    this.utilsProvider = utilsProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
    this.minuteTickSourceProvider = minuteTickSourceProvider;
  }

  @Override
  public MultiScreenViewModel get() {
    // Every call yields a new MultiScreenViewModel; the provider get() calls run left to right, so
    // a provider that throws stops construction before later providers are touched.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), analyticsHelperProvider.get(), userDataRepositoryProvider.get(), multiRoomsUseCaseProvider.get(), calendarSyncManagerProvider.get(), lockDeviceUseCaseProvider.get(), utilsProvider.get(), settingsUseCaseFactoryProvider.get(), minuteTickSourceProvider.get());
  }

  /**
   * Each of the ten providers has a distinct type, so passing two in the wrong order fails to
   * compile rather than wiring the wrong dependency; adding a second provider of an existing type
   * would lose that guard.
   */
  public static MultiScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<GetMultiRoomsUseCase> multiRoomsUseCaseProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider,
      Provider<LockDeviceUseCase> lockDeviceUseCaseProvider, Provider<IUtils> utilsProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider,
      Provider<Flow<Long>> minuteTickSourceProvider) {
    return new MultiScreenViewModel_Factory(savedStateHandleProvider, syncManagerProvider, analyticsHelperProvider, userDataRepositoryProvider, multiRoomsUseCaseProvider, calendarSyncManagerProvider, lockDeviceUseCaseProvider, utilsProvider, settingsUseCaseFactoryProvider, minuteTickSourceProvider);
  }

  /**
   * Passes the values straight through, in the same order, to the MultiScreenViewModel
   * constructor; nothing here checks for null, so a caller bypassing get() must supply every
   * dependency itself.
   */
  public static MultiScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, AnalyticsHelper analyticsHelper,
      UserDataRepository userDataRepository, GetMultiRoomsUseCase gmruc,
      ICalendarSyncManager calendarSyncManager, LockDeviceUseCase lduc, IUtils utils,
      SettingsUseCaseFactory settingsUseCaseFactory, Flow<Long> minuteTickSource) {
    return new MultiScreenViewModel(savedStateHandle, syncManager, analyticsHelper, userDataRepository, gmruc, calendarSyncManager, lduc, utils, settingsUseCaseFactory, minuteTickSource);
  }
}
