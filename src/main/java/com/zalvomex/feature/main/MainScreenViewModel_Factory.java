/*
 * Builds MainScreenViewModel objects from twenty-three Providers, one for each constructor
 * argument. create stores the providers. Each get() call asks every provider for a value and hands
 * the values to newInstance, which calls the view model's constructor directly. The factory keeps
 * no state except the providers, so one factory can serve any number of get() calls, and each call
 * produces a separate view model. newInstance can also be called on its own with values already in
 * hand, without using the providers.
 */
package com.zalvomex.feature.main;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.repository.UserDataRepository;
import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.data.util.ILedManager;
import com.zalvomex.core.data.util.ISensorManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.domain.ActivationUseCase;
import com.zalvomex.core.domain.AskPinUseCase;
import com.zalvomex.core.domain.CreateEditMeetingUiStateUseCase;
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase;
import com.zalvomex.core.domain.GetMultiRoomsUseCase;
import com.zalvomex.core.domain.GetRoomUiStateUseCase;
import com.zalvomex.core.domain.LockDeviceUseCase;
import com.zalvomex.core.domain.SetSettingsUseCaseFactory;
import com.zalvomex.core.domain.SettingsUseCaseFactory;
import com.zalvomex.core.domain.UpdateRoomClearingStateUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.time.LocalTime;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class MainScreenViewModel_Factory implements Factory<MainScreenViewModel> {
    /**
     * The order of these field declarations carries no meaning. The order that matters is the
     * parameter order shared by the constructor, create, get and newInstance; fields are assigned
     * by name.
     */
    private final Provider<ActivationUseCase> activationUseCaseProvider;
    private final Provider<AnalyticsHelper> analyticsHelperProvider;
    private final Provider<AskPinUseCase> askPinUseCaseProvider;
    private final Provider<ICalendarSyncManager> calendarSyncManagerProvider;
    private final Provider<Context> contextProvider;
    private final Provider<IDeviceAdmin> deviceAdminProvider;
    private final Provider<IConfigurationManager> deviceManagerProvider;
    private final Provider<CreateEditMeetingUiStateUseCase> editMeetingUiStateUseCaseProvider;
    private final Provider<ILedManager> ledManagerProvider;
    private final Provider<LockDeviceUseCase> lockDeviceUseCaseProvider;
    /**
     * Typed Flow<LocalTime>, the same type that MinuteTickerModule_ProvideMinuteTickerFactory
     * supplies; it fills the view model's twenty-second argument.
     */
    private final Provider<Flow<LocalTime>> minuteTickSourceProvider;
    private final Provider<GetMeetingsUiStateUseCase> meetingsUiStateUseCaseProvider;
    private final Provider<GetMultiRoomsUseCase> multiRoomsUseCaseProvider;
    private final Provider<ISensorManager> sensorManagerProvider;
    private final Provider<SavedStateHandle> savedStateHandleProvider;
    /**
     * Typed StateFlow<Boolean>, the same type that
     * ScreenSaverOverrideModule_ProvideScreenSaverOverrideFactory supplies; it fills the last
     * constructor argument.
     */
    private final Provider<StateFlow<Boolean>> screenSaverOverrideProvider;
    private final Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider;
    private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;
    private final Provider<SyncManager> syncManagerProvider;
    private final Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider;
    private final Provider<UpdateRoomClearingStateUseCase> updateRoomClearingStateUseCaseProvider;
    private final Provider<UserDataRepository> userDataRepositoryProvider;
    private final Provider<IUtils> utilsProvider;

    /**
     * Private, so instances come only from create. The parameter order here is the contract:
     * create forwards provider N to parameter N, and get passes the resolved values to newInstance
     * in this same order.
     */
    private MainScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider, Provider<SyncManager> syncManagerProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<UserDataRepository> userDataRepositoryProvider, Provider<GetRoomUiStateUseCase> roomUiStateUseCaseProvider, Provider<GetMeetingsUiStateUseCase> meetingsUiStateUseCaseProvider, Provider<GetMultiRoomsUseCase> multiRoomsUseCaseProvider, Provider<CreateEditMeetingUiStateUseCase> editMeetingUiStateUseCaseProvider, Provider<UpdateRoomClearingStateUseCase> updateRoomClearingStateUseCaseProvider, Provider<ICalendarSyncManager> calendarSyncManagerProvider, Provider<ISensorManager> sensorManagerProvider, Provider<AskPinUseCase> askPinUseCaseProvider, Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider, Provider<SetSettingsUseCaseFactory> setSettingsUseCaseFactoryProvider, Provider<LockDeviceUseCase> lockDeviceUseCaseProvider, Provider<IUtils> utilsProvider, Provider<IConfigurationManager> deviceManagerProvider, Provider<IDeviceAdmin> deviceAdminProvider, Provider<ActivationUseCase> activationUseCaseProvider, Provider<ILedManager> ledManagerProvider, Provider<Context> contextProvider, Provider<Flow<LocalTime>> minuteTickSourceProvider, Provider<StateFlow<Boolean>> screenSaverOverrideProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.syncManagerProvider = syncManagerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
        this.roomUiStateUseCaseProvider = roomUiStateUseCaseProvider;
        this.meetingsUiStateUseCaseProvider = meetingsUiStateUseCaseProvider;
        this.multiRoomsUseCaseProvider = multiRoomsUseCaseProvider;
        this.editMeetingUiStateUseCaseProvider = editMeetingUiStateUseCaseProvider;
        this.updateRoomClearingStateUseCaseProvider = updateRoomClearingStateUseCaseProvider;
        this.calendarSyncManagerProvider = calendarSyncManagerProvider;
        this.sensorManagerProvider = sensorManagerProvider;
        this.askPinUseCaseProvider = askPinUseCaseProvider;
        this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
        this.setSettingsUseCaseFactoryProvider = setSettingsUseCaseFactoryProvider;
        this.lockDeviceUseCaseProvider = lockDeviceUseCaseProvider;
        this.utilsProvider = utilsProvider;
        this.deviceManagerProvider = deviceManagerProvider;
        this.deviceAdminProvider = deviceAdminProvider;
        this.activationUseCaseProvider = activationUseCaseProvider;
        this.ledManagerProvider = ledManagerProvider;
        this.contextProvider = contextProvider;
        this.minuteTickSourceProvider = minuteTickSourceProvider;
        this.screenSaverOverrideProvider = screenSaverOverrideProvider;
    }

    @Override
    public MainScreenViewModel get() {
        // Java evaluates these arguments left to right, so the providers are queried in
        // constructor order: savedStateHandleProvider first and screenSaverOverrideProvider last.
        // If one of them throws, the later providers are never asked. The provider passed in
        // decides whether each dependency is a fresh object or a shared one. The view model itself
        // is new on every call, because newInstance uses new.
        return newInstance(this.savedStateHandleProvider.get(), this.syncManagerProvider.get(), this.analyticsHelperProvider.get(), this.userDataRepositoryProvider.get(), this.roomUiStateUseCaseProvider.get(), this.meetingsUiStateUseCaseProvider.get(), this.multiRoomsUseCaseProvider.get(), this.editMeetingUiStateUseCaseProvider.get(), this.updateRoomClearingStateUseCaseProvider.get(), this.calendarSyncManagerProvider.get(), this.sensorManagerProvider.get(), this.askPinUseCaseProvider.get(), this.settingsUseCaseFactoryProvider.get(), this.setSettingsUseCaseFactoryProvider.get(), this.lockDeviceUseCaseProvider.get(), this.utilsProvider.get(), this.deviceManagerProvider.get(), this.deviceAdminProvider.get(), this.activationUseCaseProvider.get(), this.ledManagerProvider.get(), this.contextProvider.get(), this.minuteTickSourceProvider.get(), this.screenSaverOverrideProvider.get());
    }

    /**
     * The arguments are positional. provider is the SavedStateHandle source, provider2 the
     * SyncManager source, and so on up to provider23, the StateFlow<Boolean> source. All
     * twenty-three parameter types are distinct, so passing two providers in swapped positions
     * fails to compile instead of wiring the wrong dependency.
     */
    public static MainScreenViewModel_Factory create(Provider<SavedStateHandle> provider, Provider<SyncManager> provider2, Provider<AnalyticsHelper> provider3, Provider<UserDataRepository> provider4, Provider<GetRoomUiStateUseCase> provider5, Provider<GetMeetingsUiStateUseCase> provider6, Provider<GetMultiRoomsUseCase> provider7, Provider<CreateEditMeetingUiStateUseCase> provider8, Provider<UpdateRoomClearingStateUseCase> provider9, Provider<ICalendarSyncManager> provider10, Provider<ISensorManager> provider11, Provider<AskPinUseCase> provider12, Provider<SettingsUseCaseFactory> provider13, Provider<SetSettingsUseCaseFactory> provider14, Provider<LockDeviceUseCase> provider15, Provider<IUtils> provider16, Provider<IConfigurationManager> provider17, Provider<IDeviceAdmin> provider18, Provider<ActivationUseCase> provider19, Provider<ILedManager> provider20, Provider<Context> provider21, Provider<Flow<LocalTime>> provider22, Provider<StateFlow<Boolean>> provider23) {
        return new MainScreenViewModel_Factory(provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22, provider23);
    }

    /**
     * Static and free of factory state, so it can build a view model from values obtained in any
     * other way without touching any stored providers.
     */
    public static MainScreenViewModel newInstance(SavedStateHandle savedStateHandle, SyncManager syncManager, AnalyticsHelper analyticsHelper, UserDataRepository userDataRepository, GetRoomUiStateUseCase getRoomUiStateUseCase, GetMeetingsUiStateUseCase getMeetingsUiStateUseCase, GetMultiRoomsUseCase getMultiRoomsUseCase, CreateEditMeetingUiStateUseCase createEditMeetingUiStateUseCase, UpdateRoomClearingStateUseCase updateRoomClearingStateUseCase, ICalendarSyncManager iCalendarSyncManager, ISensorManager iSensorManager, AskPinUseCase askPinUseCase, SettingsUseCaseFactory settingsUseCaseFactory, SetSettingsUseCaseFactory setSettingsUseCaseFactory, LockDeviceUseCase lockDeviceUseCase, IUtils iUtils, IConfigurationManager iConfigurationManager, IDeviceAdmin iDeviceAdmin, ActivationUseCase activationUseCase, ILedManager iLedManager, Context context, Flow<LocalTime> flow, StateFlow<Boolean> stateFlow) {
        // The values go straight to the constructor without checks, so a null returned by any
        // provider reaches the view model unchanged.
        return new MainScreenViewModel(savedStateHandle, syncManager, analyticsHelper, userDataRepository, getRoomUiStateUseCase, getMeetingsUiStateUseCase, getMultiRoomsUseCase, createEditMeetingUiStateUseCase, updateRoomClearingStateUseCase, iCalendarSyncManager, iSensorManager, askPinUseCase, settingsUseCaseFactory, setSettingsUseCaseFactory, lockDeviceUseCase, iUtils, iConfigurationManager, iDeviceAdmin, activationUseCase, iLedManager, context, flow, stateFlow);
    }
}
