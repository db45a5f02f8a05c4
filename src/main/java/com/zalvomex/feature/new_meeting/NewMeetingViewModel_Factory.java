/*
 * Builds NewMeetingViewModel for Dagger from eleven providers stored by create(); each get() reads
 * one value from every provider and forwards them, in constructor order, through newInstance to
 * the NewMeetingViewModel constructor. Nothing is cached here, so the lifetimes of the
 * dependencies, the Android Context among them, come from the providers passed in. Manual wiring
 * can call newInstance with ready objects and skip the providers entirely.
 */
package com.zalvomex.feature.new_meeting;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.AskPinUseCase;
import com.zalvomex.core.domain.CreateEditMeetingUiStateUseCase;
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase;
import com.zalvomex.core.domain.GetRoomUiStateUseCase;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewMeetingViewModel_Factory implements Factory<NewMeetingViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<ICalendarSyncManager> calendarSyncManagerProvider;

  private final Provider<GetRoomUiStateUseCase> getRoomUiStateUseCaseProvider;

  private final Provider<GetMeetingsUiStateUseCase> getMeetingsUiStateUseCaseProvider;

  private final Provider<CreateEditMeetingUiStateUseCase> createMeetingUiStateUseCaseProvider;

  private final Provider<AskPinUseCase> askPinUseCaseProvider;

  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  /**
   * Supplies the Context handed to the view model; which Context that is depends on the binding
   * behind this provider.
   */
  private final Provider<Context> contextProvider;

  /**
   * Last in every parameter list here, matching its place in the view model constructor.
   */
  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  /**
   * Private, so instances come only from create(); the constructor just stores the providers and
   * calls none of them.
   */
  private NewMeetingViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider,
      Provider<GetRoomUiStateUseCase> getRoomUiStateUseCaseProvider,
      Provider<GetMeetingsUiStateUseCase> getMeetingsUiStateUseCaseProvider,
      Provider<CreateEditMeetingUiStateUseCase> createMeetingUiStateUseCaseProvider,
      Provider<AskPinUseCase> askPinUseCaseProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<Context> contextProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.calendarSyncManagerProvider = calendarSyncManagerProvider;
    this.getRoomUiStateUseCaseProvider = getRoomUiStateUseCaseProvider;
    this.getMeetingsUiStateUseCaseProvider = getMeetingsUiStateUseCaseProvider;
    this.createMeetingUiStateUseCaseProvider = createMeetingUiStateUseCaseProvider;
    this.askPinUseCaseProvider = askPinUseCaseProvider;
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.contextProvider = contextProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
  }

  @Override
  public NewMeetingViewModel get() {
    // Each call returns a new NewMeetingViewModel; Java evaluates the eleven provider get() calls
    // left to right, so one that throws aborts before the later ones run and before any view model
    // exists.
    return newInstance(savedStateHandleProvider.get(), syncManagerProvider.get(), calendarSyncManagerProvider.get(), getRoomUiStateUseCaseProvider.get(), getMeetingsUiStateUseCaseProvider.get(), createMeetingUiStateUseCaseProvider.get(), askPinUseCaseProvider.get(), utilsProvider.get(), deviceAdminProvider.get(), contextProvider.get(), settingsUseCaseFactoryProvider.get());
  }

  /**
   * All eleven provider types differ, so passing two in the wrong order fails to compile instead
   * of wiring the wrong dependency; adding a second provider of an existing type would remove that
   * guard.
   */
  public static NewMeetingViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<SyncManager> syncManagerProvider,
      Provider<ICalendarSyncManager> calendarSyncManagerProvider,
      Provider<GetRoomUiStateUseCase> getRoomUiStateUseCaseProvider,
      Provider<GetMeetingsUiStateUseCase> getMeetingsUiStateUseCaseProvider,
      Provider<CreateEditMeetingUiStateUseCase> createMeetingUiStateUseCaseProvider,
      Provider<AskPinUseCase> askPinUseCaseProvider, Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<Context> contextProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    return new NewMeetingViewModel_Factory(savedStateHandleProvider, syncManagerProvider, calendarSyncManagerProvider, getRoomUiStateUseCaseProvider, getMeetingsUiStateUseCaseProvider, createMeetingUiStateUseCaseProvider, askPinUseCaseProvider, utilsProvider, deviceAdminProvider, contextProvider, settingsUseCaseFactoryProvider);
  }

  /**
   * Direct pass-through to the NewMeetingViewModel constructor with the same argument order; no
   * null checks happen here, so every argument must already be valid.
   */
  public static NewMeetingViewModel newInstance(SavedStateHandle savedStateHandle,
      SyncManager syncManager, ICalendarSyncManager calendarSyncManager,
      GetRoomUiStateUseCase getRoomUiStateUseCase,
      GetMeetingsUiStateUseCase getMeetingsUiStateUseCase,
      CreateEditMeetingUiStateUseCase createMeetingUiStateUseCase, AskPinUseCase askPinUseCase,
      IUtils utils, IDeviceAdmin deviceAdmin, Context context,
      SettingsUseCaseFactory settingsUseCaseFactory) {
    return new NewMeetingViewModel(savedStateHandle, syncManager, calendarSyncManager, getRoomUiStateUseCase, getMeetingsUiStateUseCase, createMeetingUiStateUseCase, askPinUseCase, utils, deviceAdmin, context, settingsUseCaseFactory);
  }
}
