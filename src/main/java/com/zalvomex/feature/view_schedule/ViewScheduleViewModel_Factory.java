/*
 * Builds ViewScheduleViewModel instances for Dagger. create stores seven providers, and each call
 * to get pulls one value from every provider and passes them, in constructor order, to
 * newInstance, which calls the constructor directly. The factory holds no state beyond the
 * providers. Whether a dependency is shared between view models or new for each one is therefore
 * decided by the providers given to create, not here. newInstance can also be called with
 * ready-made objects, skipping the providers entirely.
 */
package com.zalvomex.feature.view_schedule;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase;
import com.zalvomex.core.domain.GetRoomUiStateUseCase;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ViewScheduleViewModel_Factory implements Factory<ViewScheduleViewModel> {
  /**
   * Read again on every get call, so each view model receives whatever handle this provider
   * returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ICalendarSyncManager> calendarSyncManagerProvider;

  private final Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider;

  private final Provider<GetMeetingsUiStateUseCase> getMeetingsUiStateUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  /**
   * Private, so instances come only through create. Providers are stored as given with no null
   * checks, so a null provider fails later, in get, rather than here.
   */
  private ViewScheduleViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider,
      Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider,
      Provider<GetMeetingsUiStateUseCase> getMeetingsUiStateUseCaseProvider,
      Provider<IUtils> utilsProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.calendarSyncManagerProvider = calendarSyncManagerProvider;
    this.roomUiStateUseCaseProvider = roomUiStateUseCaseProvider;
    this.getMeetingsUiStateUseCaseProvider = getMeetingsUiStateUseCaseProvider;
    this.utilsProvider = utilsProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
  }

  @Override
  public ViewScheduleViewModel get() {
    // The argument order must match newInstance's parameter list exactly. If any provider throws,
    // no view model is created and the exception propagates out of get.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), calendarSyncManagerProvider.get(), roomUiStateUseCaseProvider.get(), getMeetingsUiStateUseCaseProvider.get(), utilsProvider.get(), settingsUseCaseFactoryProvider.get());
  }

  public static ViewScheduleViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider,
      Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider,
      Provider<GetMeetingsUiStateUseCase> getMeetingsUiStateUseCaseProvider,
      Provider<IUtils> utilsProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    return new ViewScheduleViewModel_Factory(savedStateHandleProvider, syncManagerProvider, calendarSyncManagerProvider, roomUiStateUseCaseProvider, getMeetingsUiStateUseCaseProvider, utilsProvider, settingsUseCaseFactoryProvider);
  }

  /**
   * Plain constructor call with no caching, so two calls yield two distinct view models.
   */
  public static ViewScheduleViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, ICalendarSyncManager calendarSyncManager,
      GetRoomUiStateUseCase roomUiStateUseCase,
      GetMeetingsUiStateUseCase getMeetingsUiStateUseCase, IUtils utils,
      SettingsUseCaseFactory settingsUseCaseFactory) {
    return new ViewScheduleViewModel(savedStateHandle, syncManager, calendarSyncManager, roomUiStateUseCase, getMeetingsUiStateUseCase, utils, settingsUseCaseFactory);
  }
}
