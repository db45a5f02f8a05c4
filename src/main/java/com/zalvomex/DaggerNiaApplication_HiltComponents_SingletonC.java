/*
 * Wires the application's object graph: the public Builder takes the application context module
 * and produces SingletonCImpl, which caches long-lived objects behind DoubleCheck or SingleCheck
 * providers and builds every other object anew on each call. Child components chain from it,
 * activity-retained to activity to fragment to view, plus separate view-model and service
 * components, and each keeps references to its parents and reaches shared objects only through
 * SingletonCImpl. Every component hands out objects through a nested SwitchingProvider whose
 * integer id picks one construction path in a switch. View models are found through two parallel
 * class-name-keyed maps that must list the same 22 classes, and WorkManager workers through a
 * name-keyed map of assisted factories.
 */
package com.zalvomex;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.datastore.core.DataStore;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.metrics.performance.JankStats;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import coil.ImageLoader;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvomex.core.analytics.AnalyticsModule_Companion_ProvideFirebaseAnalyticsFactory;
import com.zalvomex.core.analytics.FirebaseAnalyticsHelper;
import com.zalvomex.core.data.di.ImageLoaderModule_ImageLoaderFactory;
import com.zalvomex.core.data.di.ImageLoaderModule_OkHttpCallFactoryFactory;
import com.zalvomex.core.data.repository.CompositeUserMeetingsResourceRepository;
import com.zalvomex.core.data.repository.OfflineFirstMeetingResourceRepository;
import com.zalvomex.core.data.repository.OfflineFirstRoomResourceRepository;
import com.zalvomex.core.data.repository.OfflineFirstUserDataRepository;
import com.zalvomex.core.data.repository.OfflineFirstVisitEmployeeRepository;
import com.zalvomex.core.data.util.ConnectivityManagerNetworkMonitor;
import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.IVisitSyncManager;
import com.zalvomex.core.data.util.SyncManager;
import com.zalvomex.core.database.AppRoomDatabase;
import com.zalvomex.core.database.DaosModule_ProvidesMeetingsDaoFactory;
import com.zalvomex.core.database.DaosModule_ProvidesMeetingsDaoSyncFactory;
import com.zalvomex.core.database.DaosModule_ProvidesRestrictionsDaoFactory;
import com.zalvomex.core.database.DaosModule_ProvidesRestrictionsDaoSyncFactory;
import com.zalvomex.core.database.DaosModule_ProvidesRoomsDaoFactory;
import com.zalvomex.core.database.DaosModule_ProvidesRoomsDaoSyncFactory;
import com.zalvomex.core.database.DaosModule_ProvidesVisitEmployeeDaoFactory;
import com.zalvomex.core.database.DaosModule_ProvidesVisitTenantDaoFactory;
import com.zalvomex.core.database.DatabaseModule_ProvidesNiaDatabaseFactory;
import com.zalvomex.core.database.dao.MeetingDaoSync;
import com.zalvomex.core.database.dao.RestrictionDaoSync;
import com.zalvomex.core.database.dao.RoomDaoSync;
import com.zalvomex.core.database.dao.VisitTenantDao;
import com.zalvomex.core.datastore.NiaPreferencesDataSource;
import com.zalvomex.core.datastore.UserPreferences;
import com.zalvomex.core.datastore.UserPreferencesSerializer;
import com.zalvomex.core.datastore.di.DataStoreModule_ProvidesUserPreferencesDataStore$datastore_prodReleaseFactory;
import com.zalvomex.core.domain.ActivationUseCase;
import com.zalvomex.core.domain.AskPinUseCase;
import com.zalvomex.core.domain.CentralConfigUiStateUseCase;
import com.zalvomex.core.domain.CreateEditMeetingUiStateUseCase;
import com.zalvomex.core.domain.ExportConfigUseCase;
import com.zalvomex.core.domain.GetAllRoomsUseCase;
import com.zalvomex.core.domain.GetMeetingsUiStateUseCase;
import com.zalvomex.core.domain.GetMultiRoomsTreeUseCase;
import com.zalvomex.core.domain.GetMultiRoomsUseCase;
import com.zalvomex.core.domain.GetRoomUiStateUseCase;
import com.zalvomex.core.domain.LegacyActivationUseCase;
import com.zalvomex.core.domain.LegacyCheckFreeMacUseCase;
import com.zalvomex.core.domain.LocalConfigUseCase;
import com.zalvomex.core.domain.LockDeviceUseCase;
import com.zalvomex.core.domain.ReloadCentralConfigUseCase;
import com.zalvomex.core.domain.ResetConfigUiStateUseCase;
import com.zalvomex.core.domain.RestartSocketConnectionUseCase;
import com.zalvomex.core.domain.SetSettingsUseCaseFactory;
import com.zalvomex.core.domain.SettingsUseCaseFactory;
import com.zalvomex.core.domain.StartUpUseCase;
import com.zalvomex.core.domain.TestLocalConfigUseCase;
import com.zalvomex.core.domain.UpdateRoomClearingStateUseCase;
import com.zalvomex.core.network.di.CoroutineScopesModule_ProvidesCoroutineScopeFactory;
import com.zalvomex.core.network.di.DispatchersModule_ProvidesDefaultDispatcherFactory;
import com.zalvomex.core.network.di.DispatchersModule_ProvidesIODispatcherFactory;
import com.zalvomex.di.ConfigurationManager;
import com.zalvomex.di.DeviceAdminManager;
import com.zalvomex.di.JankStatsModule_ProvidesJankStatsFactory;
import com.zalvomex.di.JankStatsModule_ProvidesOnFrameListenerFactory;
import com.zalvomex.di.JankStatsModule_ProvidesWindowFactory;
import com.zalvomex.feature.about.AboutViewModel;
import com.zalvomex.feature.about.AboutViewModel_HiltModules;
import com.zalvomex.feature.about.AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.about.AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.activation.LegacyActivationViewModel;
import com.zalvomex.feature.activation.LegacyActivationViewModel_HiltModules;
import com.zalvomex.feature.activation.LegacyActivationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.activation.LegacyActivationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel;
import com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel_HiltModules;
import com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel;
import com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel_HiltModules;
import com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.central_setup.CentralSetupViewModel;
import com.zalvomex.feature.central_setup.CentralSetupViewModel_HiltModules;
import com.zalvomex.feature.central_setup.CentralSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.central_setup.CentralSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.device_password.DevicePasswordViewModel;
import com.zalvomex.feature.device_password.DevicePasswordViewModel_HiltModules;
import com.zalvomex.feature.device_password.DevicePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.device_password.DevicePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.device_setup.DeviceSetupViewModel;
import com.zalvomex.feature.device_setup.DeviceSetupViewModel_HiltModules;
import com.zalvomex.feature.device_setup.DeviceSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.device_setup.DeviceSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.local_setup.LocalSetupViewModel;
import com.zalvomex.feature.local_setup.LocalSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.LocalSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.local_setup.LocalSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel;
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel;
import com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel;
import com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.main.MainScreenViewModel;
import com.zalvomex.feature.main.MainScreenViewModel_HiltModules;
import com.zalvomex.feature.main.MainScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.main.MainScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.main.MinuteTickerModule_ProvideMinuteTickerFactory;
import com.zalvomex.feature.main.ScreenSaverOverrideModule;
import com.zalvomex.feature.multi.MinuteTickModule_ProvideMinuteTickFlowFactory;
import com.zalvomex.feature.multi.MultiScreenViewModel;
import com.zalvomex.feature.multi.MultiScreenViewModel_HiltModules;
import com.zalvomex.feature.multi.MultiScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.multi.MultiScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.new_meeting.NewMeetingViewModel;
import com.zalvomex.feature.new_meeting.NewMeetingViewModel_HiltModules;
import com.zalvomex.feature.new_meeting.NewMeetingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.new_meeting.NewMeetingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.nfc_register.NfcRegisterViewModel;
import com.zalvomex.feature.nfc_register.NfcRegisterViewModel_HiltModules;
import com.zalvomex.feature.nfc_register.NfcRegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.nfc_register.NfcRegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.server_setup.ServerSetupViewModel;
import com.zalvomex.feature.server_setup.ServerSetupViewModel_HiltModules;
import com.zalvomex.feature.server_setup.ServerSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.server_setup.ServerSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.view_schedule.ViewScheduleViewModel;
import com.zalvomex.feature.view_schedule.ViewScheduleViewModel_HiltModules;
import com.zalvomex.feature.view_schedule.ViewScheduleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.view_schedule.ViewScheduleViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.feature.view_settings.ViewSettingsViewModel;
import com.zalvomex.feature.view_settings.ViewSettingsViewModel_HiltModules;
import com.zalvomex.feature.view_settings.ViewSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.zalvomex.feature.view_settings.ViewSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.zalvomex.sync.ConfigOrchestratorModule_ProvideConfigUpdateOrchestratorFactory;
import com.zalvomex.sync.ConfigOrchestratorModule_ProvideUpdateContextFactory;
import com.zalvomex.sync.common.ConfigUpdateOrchestrator;
import com.zalvomex.sync.common.IMailManager;
import com.zalvomex.sync.common.SyncJobScheduler;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.sync.sensors.SensorManager;
import com.zalvomex.sync.services.SyncNotificationsService;
import com.zalvomex.sync.services.SyncNotificationsService_MembersInjector;
import com.zalvomex.sync.status.ApiManager;
import com.zalvomex.sync.status.CalendarSyncManager;
import com.zalvomex.sync.status.DefaultRealtimeSyncController;
import com.zalvomex.sync.status.DefaultSyncJobScheduler;
import com.zalvomex.sync.status.LedManager;
import com.zalvomex.sync.status.SocketSyncManager;
import com.zalvomex.sync.status.VisitSyncManager;
import com.zalvomex.sync.status.WebSocketManager;
import com.zalvomex.sync.utils.Utils;
import com.zalvomex.sync.workers.CentralReloadSettingsWorker;
import com.zalvomex.sync.workers.CentralReloadSettingsWorker_AssistedFactory;
import com.zalvomex.sync.workers.CentralStatusWorker;
import com.zalvomex.sync.workers.CentralStatusWorker_AssistedFactory;
import com.zalvomex.sync.workers.EmailMeetingsWorker;
import com.zalvomex.sync.workers.EmailMeetingsWorker_AssistedFactory;
import com.zalvomex.sync.workers.MailManager;
import com.zalvomex.update.Updator;
import com.zalvomex.util.ProfileVerifierLogger;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import no.sollelia.SolleLiaViewModel;
import no.sollelia.SolleLiaViewModel_HiltModules;
import no.sollelia.SolleLiaViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import no.sollelia.SolleLiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import no.sollelia.VideoCacheServer;
import no.sollelia.player.LockedActivity;
import no.sollelia.player.LockedActivityViewModel;
import no.sollelia.player.LockedActivityViewModel_HiltModules;
import no.sollelia.player.LockedActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import no.sollelia.player.LockedActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import no.sollelia.player.LockedActivity_MembersInjector;

import okhttp3.Call;

/**
 * Hosts the public Builder and all component classes as nested types; the outer class itself
 * carries no state.
 */
public final class DaggerNiaApplication_HiltComponents_SingletonC {
  /**
   * Private so the outer class is never instantiated; the only way in is builder().
   */
  private DaggerNiaApplication_HiltComponents_SingletonC() {
  }

  /**
   * Each call returns a new Builder, so two builds give two separate SingletonCImpl graphs, each
   * with its own cached database, DataStore, WebSocketManager and other singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one required module and then creates the root component; every setter returns
   * this so calls can be chained.
   */
  public static final class Builder {
    /**
     * Null until applicationContextModule() is called; build() refuses to continue while it is
     * still null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Fails at once with NullPointerException on a null module, so the error shows at the call
     * rather than later in build(). A second call replaces the module set by the first.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Throws IllegalStateException when no module was set. Otherwise the SingletonCImpl
     * constructor assigns all of its provider fields before it returns, so no caller can reach a
     * provider that is still null.
     */
    public NiaApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Creates the activity-retained component; the singleton parent is fixed when the builder is
   * made, and only the SavedStateHandleHolder must be supplied before build().
   */
  private static final class ActivityRetainedCBuilder implements NiaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Required input; build() throws IllegalStateException while this is null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    /**
     * Each build produces a new ActivityRetainedCImpl, with its own cached
     * ActivityRetainedLifecycle, that points at the same singleton component.
     */
    @Override
    public NiaApplication_HiltComponents.ActivityRetainedC build() {
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Builder for an activity component, bound at creation to the retained component that produced
   * it and to the singleton root.
   */
  private static final class ActivityCBuilder implements NiaApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity to be wrapped; must be set through activity() before build().
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    /**
     * Throws IllegalStateException if activity() was not called; otherwise the new ActivityCImpl
     * receives both parents and the activity.
     */
    @Override
    public NiaApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Builder for a fragment component; it carries all three ancestors so the FragmentCImpl can
   * reach the activity's view-model factory.
   */
  private static final class FragmentCBuilder implements NiaApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Must be set through fragment() before build(); build() checks this.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    /**
     * Checks the fragment was given, then links the new component to its three ancestors. The
     * fragment itself is passed on but FragmentCImpl keeps only the ancestor links.
     */
    @Override
    public NiaApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Builder for views that live inside a fragment; it needs the fragment component in addition to
   * the activity chain.
   */
  private static final class ViewWithFragmentCBuilder implements NiaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    /**
     * The four ancestor references are fixed here; only the view is supplied afterwards.
     */
    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Throws IllegalStateException when view() was not called, then creates the component with all
     * four ancestors.
     */
    @Override
    public NiaApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Builder for views attached directly to an activity, without a fragment between them.
   */
  private static final class ViewCBuilder implements NiaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    /**
     * Holds the singleton, retained and activity components; ViewCImpl gets the same three.
     */
    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * Checks the view was set before building ViewCImpl from the three ancestors.
     */
    @Override
    public NiaApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Builder for one view-model component; both setters must be called before build(), in any
   * order.
   */
  private static final class ViewModelCBuilder implements NiaApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Handle handed to the view model; it becomes the first constructor argument of most view
     * models built in ViewModelCImpl.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Required by build() although ViewModelCImpl stores no field for it.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    /**
     * Checks the handle first, then the lifecycle, so when both are missing the error names
     * SavedStateHandle. Each build creates a fresh ViewModelCImpl and so a fresh set of providers.
     */
    @Override
    public NiaApplication_HiltComponents.ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Builder for a service component; services hang directly off the singleton root, with no
   * activity chain.
   */
  private static final class ServiceCBuilder implements NiaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    /**
     * The singleton parent is fixed here; the service is supplied afterwards.
     */
    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    /**
     * Throws IllegalStateException when service() was not called; otherwise wraps the singleton
     * root in a new ServiceCImpl.
     */
    @Override
    public NiaApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Component for views inside fragments; it declares no bindings of its own, only links to its
   * four ancestors.
   */
  private static final class ViewWithFragmentCImpl extends NiaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Fragment component; it adds no objects of its own and defers view-model creation to its
   * activity component.
   */
  private static final class FragmentCImpl extends NiaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Passed to ViewWithFragmentCBuilder so views inside this fragment chain back to this exact
     * component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments reuse the activity's factory, so a fragment-scoped ViewModel is resolved against
      // the same 22 keys and the same singleton graph.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder tied to this fragment and its ancestors.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Component for views attached straight to an activity; it holds the ancestor links and adds no
   * objects.
   */
  private static final class ViewCImpl extends NiaApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Activity component: it builds the JankStats provider, injects fields into the two activity
   * types, and exposes the view-model key set and factory that fragments reuse.
   */
  private static final class ActivityCImpl extends NiaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * The activity this component serves; window() reads it each time a JankStats object is built.
     */
    private final Activity activity;

    /**
     * Self-reference passed to the nested SwitchingProvider and to child builders so they can
     * reach this component.
     */
    private final ActivityCImpl activityCImpl = this;

    /**
     * Not wrapped in DoubleCheck, so each get() builds a new JankStats. The inject methods wrap it
     * in DoubleCheck.lazy, which gives each injected activity a Lazy that builds at most one
     * JankStats on its first use.
     */
    Provider<JankStats> providesJankStatsProvider;

    /**
     * Fields are assigned first and initialize() runs last, because the provider it creates holds
     * a reference to this component and reads window() through it.
     */
    ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activity = activityParam;

      initialize(activityParam);

    }

    /**
     * Called on every JankStats build, so the window comes from the activity given to this
     * component at that moment.
     */
    Window window() {
      return JankStatsModule_ProvidesWindowFactory.providesWindow(activity);
    }

    /**
     * Creates the provider with id 0, the only id the nested switch handles.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Activity activityParam) {
      this.providesJankStatsProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0);
    }

    /**
     * Each call builds a new factory that pairs the key set with a new ViewModelCBuilder, so every
     * view model created through it gets its own ViewModelCImpl and fresh use cases, while
     * long-lived objects still come from singletonCImpl.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * The string map is rebuilt on every call; LazyClassKeyMap lets callers look it up with Class
     * objects that are matched by class name.
     */
    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      return LazyClassKeyMap.<Boolean>of(keySetMapOfClassOfAndBooleanBuilder());
    }

    /**
     * Returns a new builder on each call; nothing is cached between calls.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Each fragment gets its own builder tied to this activity component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Each call returns a new builder for a view attached to this activity.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Entry point called with the activity to fill; it forwards to the private helper and discards
     * its return value.
     */
    @Override
    public void injectLockedActivity(LockedActivity lockedActivity) {
      injectLockedActivity2(lockedActivity);
    }

    /**
     * Sets three fields in order: a lazy JankStats, a network monitor and an analytics helper.
     * Both of the last two are new objects per injection; the FirebaseAnalytics inside the helper
     * is the shared singleton.
     */
    private LockedActivity injectLockedActivity2(LockedActivity instance) {
      LockedActivity_MembersInjector.injectLazyStats(instance, DoubleCheck.<JankStats>lazy(providesJankStatsProvider));
      LockedActivity_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.connectivityManagerNetworkMonitor());
      LockedActivity_MembersInjector.injectAnalyticsHelper(instance, singletonCImpl.firebaseAnalyticsHelper());
      return instance;
    }

    /**
     * Entry point for MainLMActivity; like the LockedActivity one, it only forwards to the private
     * helper.
     */
    @Override
    public void injectMainLMActivity(MainLMActivity mainLMActivity) {
      injectMainLMActivity2(mainLMActivity);
    }

    /**
     * socketSyncManager() runs twice here, once for the field and once inside
     * SettingsUseCaseFactory, so the activity ends up with two distinct SocketSyncManager objects
     * that share the singleton realtime controller and WebSocketManager. LedManager and
     * DeviceAdminManager are also new per injection.
     */
    private MainLMActivity injectMainLMActivity2(MainLMActivity instance) {
      MainLMActivity_MembersInjector.injectLazyStats(instance, DoubleCheck.<JankStats>lazy(providesJankStatsProvider));
      MainLMActivity_MembersInjector.injectNetworkMonitor(instance, singletonCImpl.connectivityManagerNetworkMonitor());
      MainLMActivity_MembersInjector.injectAnalyticsHelper(instance, singletonCImpl.firebaseAnalyticsHelper());
      MainLMActivity_MembersInjector.injectSyncManager(instance, singletonCImpl.socketSyncManager());
      MainLMActivity_MembersInjector.injectLedManager(instance, new LedManager());
      MainLMActivity_MembersInjector.injectUpdateManager(instance, singletonCImpl.updator());
      MainLMActivity_MembersInjector.injectSettingsUseCaseFactory(instance, new SettingsUseCaseFactory(singletonCImpl.socketSyncManager(), new Utils(), singletonCImpl.deviceAdminManager()));
      return instance;
    }

    /**
     * Values come from each class's KeyModule.provide(); the map is rebuilt on every
     * getViewModelKeys() call.
     */
    ImmutableMap<String, Boolean> keySetMapOfClassOfAndBooleanBuilder() {
      // Must list the same 22 ViewModel keys as
      // hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder. A class missing from this set
      // is not handed to the Hilt factory, even if it has a provider. The expected size of 22 is
      // only a capacity hint, and build() throws on a duplicate key. The two LocalSetupViewModel
      // classes, in different packages, stay apart only through their own key constants.
      return ImmutableMap.<String, Boolean>builderWithExpectedSize(22).put(MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainActivityViewModel_HiltModules.KeyModule.provide()).put(AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AboutViewModel_HiltModules.KeyModule.provide()).put(AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdvancedSettingsViewModel_HiltModules.KeyModule.provide()).put(CentralServerSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CentralServerSetupViewModel_HiltModules.KeyModule.provide()).put(CentralSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CentralSetupViewModel_HiltModules.KeyModule.provide()).put(DevicePasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DevicePasswordViewModel_HiltModules.KeyModule.provide()).put(DeviceSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeviceSetupViewModel_HiltModules.KeyModule.provide()).put(LegacyActivationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LegacyActivationViewModel_HiltModules.KeyModule.provide()).put(LocalSetupDeviceSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocalSetupDeviceSetupViewModel_HiltModules.KeyModule.provide()).put(LocalSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LocalSetupViewModel_HiltModules.KeyModule.provide()).put(com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel_HiltModules.KeyModule.provide()).put(LockedActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LockedActivityViewModel_HiltModules.KeyModule.provide()).put(SolleLiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SolleLiaViewModel_HiltModules.KeyModule.provide()).put(MainScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MainScreenViewModel_HiltModules.KeyModule.provide()).put(MultiRoomSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MultiRoomSetupViewModel_HiltModules.KeyModule.provide()).put(MultiScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MultiScreenViewModel_HiltModules.KeyModule.provide()).put(NewMeetingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NewMeetingViewModel_HiltModules.KeyModule.provide()).put(NfcRegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, NfcRegisterViewModel_HiltModules.KeyModule.provide()).put(PasswordSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PasswordSetupViewModel_HiltModules.KeyModule.provide()).put(ServerSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ServerSetupViewModel_HiltModules.KeyModule.provide()).put(ViewScheduleViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ViewScheduleViewModel_HiltModules.KeyModule.provide()).put(ViewSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ViewSettingsViewModel_HiltModules.KeyModule.provide()).build();
    }

    /**
     * Provider for objects scoped to this activity; it carries its ancestors so the construction
     * code can reach them when get() runs.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      /**
       * Fixed at construction; picks which case of the switch builds the value.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      /**
       * The cast to T is unchecked, so an id paired with the wrong field type would not fail here
       * but where the caller uses the value.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          // Builds a JankStats from this component's window and a frame listener obtained from the
          // same module.
          case 0: // androidx.metrics.performance.JankStats
          return (T) JankStatsModule_ProvidesJankStatsFactory.providesJankStats(activityCImpl.window(), JankStatsModule_ProvidesOnFrameListenerFactory.providesOnFrameListener());

          // Any id without a case throws AssertionError carrying the id, so a mismatch between
          // initialize() and this switch shows on the first get().
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * View-model component: one instance per builder call, holding one SavedStateHandle and 22
   * uncached providers, plus helper methods that build a fresh use case on every call.
   */
  private static final class ViewModelCImpl extends NiaApplication_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Shared by every view model this component builds; cases 10, 11 and 21 of the switch do not
     * receive it.
     */
    private final SavedStateHandle savedStateHandle;

    /**
     * Self-reference passed to each nested SwitchingProvider so get() can reach the handle and the
     * use-case helpers.
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of these 22 fields gets a SwitchingProvider with a fixed id in initialize(); none is
     * cached, so each get() constructs a new view model with new use cases.
     */
    Provider<AboutViewModel> aboutViewModelProvider;

    Provider<AdvancedSettingsViewModel> advancedSettingsViewModelProvider;

    Provider<CentralServerSetupViewModel> centralServerSetupViewModelProvider;

    Provider<CentralSetupViewModel> centralSetupViewModelProvider;

    Provider<DevicePasswordViewModel> devicePasswordViewModelProvider;

    Provider<DeviceSetupViewModel> deviceSetupViewModelProvider;

    Provider<LegacyActivationViewModel> legacyActivationViewModelProvider;

    Provider<LocalSetupDeviceSetupViewModel> localSetupDeviceSetupViewModelProvider;

    Provider<LocalSetupViewModel> localSetupViewModelProvider;

    Provider<com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel> localSetupViewModelProvider2;

    Provider<LockedActivityViewModel> lockedActivityViewModelProvider;

    Provider<SolleLiaViewModel> solleLiaViewModelProvider;

    Provider<MainScreenViewModel> mainScreenViewModelProvider;

    Provider<MultiRoomSetupViewModel> multiRoomSetupViewModelProvider;

    Provider<MultiScreenViewModel> multiScreenViewModelProvider;

    Provider<NewMeetingViewModel> newMeetingViewModelProvider;

    Provider<NfcRegisterViewModel> nfcRegisterViewModelProvider;

    Provider<PasswordSetupViewModel> passwordSetupViewModelProvider;

    Provider<ServerSetupViewModel> serverSetupViewModelProvider;

    Provider<ViewScheduleViewModel> viewScheduleViewModelProvider;

    Provider<ViewSettingsViewModel> viewSettingsViewModelProvider;

    /**
     * Id 21, last among the fields but first in the provider map; map order and ids are
     * independent because lookup goes by key.
     */
    Provider<MainActivityViewModel> mainActivityViewModelProvider;

    /**
     * initialize() runs after the handle is stored, so no provider can run before savedStateHandle
     * is set.
     */
    ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * New on every call, with its own ConfigurationManager, DeviceAdminManager and Utils; only the
     * Context comes from the shared module.
     */
    ReloadCentralConfigUseCase reloadCentralConfigUseCase() {
      return new ReloadCentralConfigUseCase(singletonCImpl.configurationManager(), singletonCImpl.deviceAdminManager(), new Utils(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Each call builds a new SocketSyncManager through singletonCImpl. Case 4, for example, gets
     * one SocketSyncManager directly and another inside this factory, so the view model holds two
     * distinct ones.
     */
    SettingsUseCaseFactory settingsUseCaseFactory() {
      return new SettingsUseCaseFactory(singletonCImpl.socketSyncManager(), new Utils(), singletonCImpl.deviceAdminManager());
    }

    /**
     * Receives the same DefaultRealtimeSyncController object that every SocketSyncManager,
     * StartUpUseCase and ActivationUseCase gets, since that provider is cached per singleton
     * component.
     */
    RestartSocketConnectionUseCase restartSocketConnectionUseCase() {
      return new RestartSocketConnectionUseCase(new Utils(), singletonCImpl.defaultRealtimeSyncControllerProvider.get());
    }

    /**
     * Wraps a new DeviceAdminManager each call; it has no other inputs.
     */
    LockDeviceUseCase lockDeviceUseCase() {
      return new LockDeviceUseCase(singletonCImpl.deviceAdminManager());
    }

    SetSettingsUseCaseFactory setSettingsUseCaseFactory() {
      // Builds its own LockDeviceUseCase. DeviceSetupViewModel, SolleLiaViewModel and
      // MainScreenViewModel therefore hold two different LockDeviceUseCase objects: this one and
      // the one passed to them directly.
      return new SetSettingsUseCaseFactory(singletonCImpl.updator(), singletonCImpl.deviceAdminManager(), new Utils(), lockDeviceUseCase(), singletonCImpl.socketSyncManager(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Built anew wherever it is needed. Case 9 gets two StartUpUseCase objects, one inside
     * localConfigUseCase() and one inside resetConfigUiStateUseCase().
     */
    StartUpUseCase startUpUseCase() {
      return new StartUpUseCase(new Utils(), singletonCImpl.deviceAdminManager(), singletonCImpl.configurationManager(), singletonCImpl.firebaseAnalyticsHelper(), singletonCImpl.defaultRealtimeSyncControllerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Wraps a new StartUpUseCase, so each call creates a new startup chain including a new
     * DeviceAdminManager and ConfigurationManager.
     */
    ResetConfigUiStateUseCase resetConfigUiStateUseCase() {
      return new ResetConfigUiStateUseCase(new Utils(), startUpUseCase());
    }

    /**
     * Takes its own ConfigurationManager as well as the one inside the StartUpUseCase it builds,
     * so the two are separate objects.
     */
    CentralConfigUiStateUseCase centralConfigUiStateUseCase() {
      return new CentralConfigUiStateUseCase(singletonCImpl.configurationManager(), new Utils(), startUpUseCase());
    }

    /**
     * Needs only a ConfigurationManager; case 6 receives this and legacyCheckFreeMacUseCase(),
     * each holding its own ConfigurationManager.
     */
    LegacyActivationUseCase legacyActivationUseCase() {
      return new LegacyActivationUseCase(singletonCImpl.configurationManager());
    }

    LegacyCheckFreeMacUseCase legacyCheckFreeMacUseCase() {
      return new LegacyCheckFreeMacUseCase(singletonCImpl.configurationManager());
    }

    /**
     * Both repositories are new objects, but the room DAO inside comes from the single cached
     * database, so all instances read the same tables.
     */
    GetRoomUiStateUseCase getRoomUiStateUseCase() {
      return new GetRoomUiStateUseCase(singletonCImpl.offlineFirstRoomResourceRepository(), singletonCImpl.offlineFirstUserDataRepository());
    }

    /**
     * Same inputs as getRoomUiStateUseCase(), built as separate objects on each call.
     */
    GetAllRoomsUseCase getAllRoomsUseCase() {
      return new GetAllRoomsUseCase(singletonCImpl.offlineFirstRoomResourceRepository(), singletonCImpl.offlineFirstUserDataRepository());
    }

    /**
     * Same arguments as localConfigUseCase() except that no StartUpUseCase is created here.
     */
    TestLocalConfigUseCase testLocalConfigUseCase() {
      return new TestLocalConfigUseCase(singletonCImpl.configurationManager(), singletonCImpl.deviceAdminManager(), new Utils(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Context goes last here, after the StartUpUseCase, matching the constructor's parameter
     * order.
     */
    LocalConfigUseCase localConfigUseCase() {
      return new LocalConfigUseCase(singletonCImpl.configurationManager(), singletonCImpl.deviceAdminManager(), new Utils(), startUpUseCase(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
    }

    /**
     * Context comes first in this constructor, unlike most use cases here; arguments are passed by
     * position, so the order must match the constructor.
     */
    ExportConfigUseCase exportConfigUseCase() {
      return new ExportConfigUseCase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), new Utils(), singletonCImpl.configurationManager());
    }

    /**
     * Each call builds a new SocketSyncManager for the use case.
     */
    AskPinUseCase askPinUseCase() {
      return new AskPinUseCase(singletonCImpl.socketSyncManager(), new Utils());
    }

    /**
     * The composite repository builds its own OfflineFirstUserDataRepository, so this use case
     * holds two user-data repositories, both over the single cached DataStore.
     */
    GetMeetingsUiStateUseCase getMeetingsUiStateUseCase() {
      return new GetMeetingsUiStateUseCase(singletonCImpl.offlineFirstRoomResourceRepository(), singletonCImpl.offlineFirstUserDataRepository(), singletonCImpl.compositeUserMeetingsResourceRepository());
    }

    /**
     * Like getMeetingsUiStateUseCase() plus a new Utils; the meeting repository inside gets the
     * cached CalendarSyncManager.
     */
    GetMultiRoomsUseCase getMultiRoomsUseCase() {
      return new GetMultiRoomsUseCase(singletonCImpl.offlineFirstRoomResourceRepository(), singletonCImpl.offlineFirstUserDataRepository(), singletonCImpl.compositeUserMeetingsResourceRepository(), new Utils());
    }

    /**
     * Same three repositories as getMeetingsUiStateUseCase(), built anew on each call.
     */
    CreateEditMeetingUiStateUseCase createEditMeetingUiStateUseCase() {
      return new CreateEditMeetingUiStateUseCase(singletonCImpl.offlineFirstRoomResourceRepository(), singletonCImpl.offlineFirstUserDataRepository(), singletonCImpl.compositeUserMeetingsResourceRepository());
    }

    /**
     * Uses the room and user-data repositories only; both are new objects over the shared database
     * and DataStore.
     */
    UpdateRoomClearingStateUseCase updateRoomClearingStateUseCase() {
      return new UpdateRoomClearingStateUseCase(singletonCImpl.offlineFirstRoomResourceRepository(), singletonCImpl.offlineFirstUserDataRepository());
    }

    /**
     * Combines a new SocketSyncManager with the cached DefaultRealtimeSyncController, which that
     * SocketSyncManager also holds.
     */
    ActivationUseCase activationUseCase() {
      return new ActivationUseCase(new Utils(), singletonCImpl.deviceAdminManager(), singletonCImpl.socketSyncManager(), singletonCImpl.firebaseAnalyticsHelper(), singletonCImpl.defaultRealtimeSyncControllerProvider.get());
    }

    /**
     * Needs only the room repository; called by case 13 alone.
     */
    GetMultiRoomsTreeUseCase getMultiRoomsTreeUseCase() {
      return new GetMultiRoomsTreeUseCase(singletonCImpl.offlineFirstRoomResourceRepository());
    }

    /**
     * Ids 0 to 21 map one to one onto the fields; each id must match the case in the nested switch
     * that builds the field's type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.aboutViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.advancedSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.centralServerSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.centralSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.devicePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.deviceSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.legacyActivationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.localSetupDeviceSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.localSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.localSetupViewModelProvider2 = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.lockedActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.solleLiaViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.mainScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.multiRoomSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.multiScreenViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.newMeetingViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.nfcRegisterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.passwordSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.serverSetupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.viewScheduleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.viewSettingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.mainActivityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
    }

    /**
     * Each call rebuilds the string map and wraps it so lookups by Class match on the class name.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder());
    }

    /**
     * Returns an empty map: no view model in this component is created with assisted arguments.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Keys here must match those in ActivityCImpl's key set; the raw casts widen each typed
     * provider to Provider of ViewModel, which the map type requires.
     */
    ImmutableMap<String, javax.inject.Provider<ViewModel>> hiltViewModelMapMapOfClassOfAndProviderOfViewModelBuilder(
        ) {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(22).put(MainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) mainActivityViewModelProvider).put(AboutViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) aboutViewModelProvider).put(AdvancedSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) advancedSettingsViewModelProvider).put(CentralServerSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) centralServerSetupViewModelProvider).put(CentralSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) centralSetupViewModelProvider).put(DevicePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) devicePasswordViewModelProvider).put(DeviceSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) deviceSetupViewModelProvider).put(LegacyActivationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) legacyActivationViewModelProvider).put(LocalSetupDeviceSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) localSetupDeviceSetupViewModelProvider).put(LocalSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) localSetupViewModelProvider).put(com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) localSetupViewModelProvider2).put(LockedActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) lockedActivityViewModelProvider).put(SolleLiaViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) solleLiaViewModelProvider).put(MainScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) mainScreenViewModelProvider).put(MultiRoomSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) multiRoomSetupViewModelProvider).put(MultiScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) multiScreenViewModelProvider).put(NewMeetingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) newMeetingViewModelProvider).put(NfcRegisterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) nfcRegisterViewModelProvider).put(PasswordSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) passwordSetupViewModelProvider).put(ServerSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) serverSetupViewModelProvider).put(ViewScheduleViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) viewScheduleViewModelProvider).put(ViewSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, (javax.inject.Provider) viewSettingsViewModelProvider).build();
    }

    /**
     * Provider for view models; it carries the component references so that get() can reach the
     * handle, the use-case helpers and the singletons.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case evaluates its constructor arguments left to right, so use cases and singletons
        // are created in argument order, and any cached singleton not yet built is built at that
        // point.
        switch (id) {
          case 0: // com.zalvomex.feature.about.AboutViewModel 
          // Eight arguments; the restart use case and the SocketSyncManager passed here hold the
          // same cached realtime controller.
          return (T) new AboutViewModel(viewModelCImpl.savedStateHandle, new Utils(), viewModelCImpl.reloadCentralConfigUseCase(), viewModelCImpl.settingsUseCaseFactory(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.socketSyncManager(), singletonCImpl.offlineFirstVisitEmployeeRepository(), viewModelCImpl.restartSocketConnectionUseCase());

          case 1: // com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel 
          // Gets a SetSettingsUseCaseFactory, which brings its own Updator, DeviceAdminManager,
          // LockDeviceUseCase and SocketSyncManager.
          return (T) new AdvancedSettingsViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.setSettingsUseCaseFactory(), new Utils());

          case 2: // com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel 
          return (T) new CentralServerSetupViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.resetConfigUiStateUseCase(), new Utils());

          case 3: // com.zalvomex.feature.central_setup.CentralSetupViewModel 
          // Receives one SocketSyncManager directly; the CentralConfigUiStateUseCase contributes a
          // StartUpUseCase built in the same call.
          return (T) new CentralSetupViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), viewModelCImpl.centralConfigUiStateUseCase(), new Utils());

          case 4: // com.zalvomex.feature.device_password.DevicePasswordViewModel 
          return (T) new DevicePasswordViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), viewModelCImpl.settingsUseCaseFactory());

          case 5: // com.zalvomex.feature.device_setup.DeviceSetupViewModel 
          // The handle and three use-case objects, each built fresh for this view model.
          return (T) new DeviceSetupViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.setSettingsUseCaseFactory(), viewModelCImpl.lockDeviceUseCase(), viewModelCImpl.settingsUseCaseFactory());

          case 6: // com.zalvomex.feature.activation.LegacyActivationViewModel 
          return (T) new LegacyActivationViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), new Utils(), singletonCImpl.deviceAdminManager(), viewModelCImpl.legacyActivationUseCase(), viewModelCImpl.legacyCheckFreeMacUseCase());

          case 7: // com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel 
          // Seven arguments; the two room use cases and the two settings factories are all
          // separate objects.
          return (T) new LocalSetupDeviceSetupViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getRoomUiStateUseCase(), viewModelCImpl.settingsUseCaseFactory(), viewModelCImpl.setSettingsUseCaseFactory(), viewModelCImpl.getAllRoomsUseCase(), singletonCImpl.configurationManager(), new Utils());

          case 8: // com.zalvomex.feature.local_setup.LocalSetupViewModel 
          // The two config use cases in this case each hold their own ConfigurationManager and
          // DeviceAdminManager.
          return (T) new LocalSetupViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), viewModelCImpl.testLocalConfigUseCase(), viewModelCImpl.localConfigUseCase());

          case 9: // com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel 
          // The server_setup variant of LocalSetupViewModel, which needs its fully qualified name
          // here; it takes the same first four arguments as case 8 plus three more.
          return (T) new com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), viewModelCImpl.testLocalConfigUseCase(), viewModelCImpl.localConfigUseCase(), viewModelCImpl.resetConfigUiStateUseCase(), viewModelCImpl.exportConfigUseCase(), new Utils());

          case 10: // no.sollelia.player.LockedActivityViewModel 
          // No SavedStateHandle; the view model gets a user-data repository, a network monitor, a
          // SocketSyncManager and the Context.
          return (T) new LockedActivityViewModel(singletonCImpl.offlineFirstUserDataRepository(), singletonCImpl.connectivityManagerNetworkMonitor(), singletonCImpl.socketSyncManager(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 11: // no.sollelia.SolleLiaViewModel 
          // No SavedStateHandle; the SensorManager and VideoCacheServer come from cached
          // providers, so every view model built from this case shares them.
          return (T) new SolleLiaViewModel(singletonCImpl.socketSyncManager(), viewModelCImpl.askPinUseCase(), viewModelCImpl.lockDeviceUseCase(), new Utils(), singletonCImpl.connectivityManagerNetworkMonitor(), singletonCImpl.configurationManager(), singletonCImpl.deviceAdminManager(), viewModelCImpl.setSettingsUseCaseFactory(), singletonCImpl.sensorManagerProvider.get(), singletonCImpl.videoCacheServerProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.zalvomex.feature.main.MainScreenViewModel 
          // 23 arguments. One build creates five SocketSyncManager objects: the direct one and
          // those inside askPinUseCase, settingsUseCaseFactory, setSettingsUseCaseFactory and
          // activationUseCase. The CalendarSyncManager is shared.
          return (T) new MainScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), singletonCImpl.firebaseAnalyticsHelper(), singletonCImpl.offlineFirstUserDataRepository(), viewModelCImpl.getRoomUiStateUseCase(), viewModelCImpl.getMeetingsUiStateUseCase(), viewModelCImpl.getMultiRoomsUseCase(), viewModelCImpl.createEditMeetingUiStateUseCase(), viewModelCImpl.updateRoomClearingStateUseCase(), singletonCImpl.calendarSyncManagerProvider.get(), singletonCImpl.sensorManagerProvider.get(), viewModelCImpl.askPinUseCase(), viewModelCImpl.settingsUseCaseFactory(), viewModelCImpl.setSettingsUseCaseFactory(), viewModelCImpl.lockDeviceUseCase(), new Utils(), singletonCImpl.configurationManager(), singletonCImpl.deviceAdminManager(), viewModelCImpl.activationUseCase(), new LedManager(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), MinuteTickerModule_ProvideMinuteTickerFactory.provideMinuteTicker(), ScreenSaverOverrideModule.INSTANCE.provideScreenSaverOverride());

          case 13: // com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel 
          // Needs only the room tree use case and Utils besides the handle.
          return (T) new MultiRoomSetupViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.getMultiRoomsTreeUseCase(), new Utils());

          case 14: // com.zalvomex.feature.multi.MultiScreenViewModel 
          // Its minute-tick flow comes from MinuteTickModule, a different module from the ticker
          // passed in case 12.
          return (T) new MultiScreenViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), singletonCImpl.firebaseAnalyticsHelper(), singletonCImpl.offlineFirstUserDataRepository(), viewModelCImpl.getMultiRoomsUseCase(), singletonCImpl.calendarSyncManagerProvider.get(), viewModelCImpl.lockDeviceUseCase(), new Utils(), viewModelCImpl.settingsUseCaseFactory(), MinuteTickModule_ProvideMinuteTickFlowFactory.provideMinuteTickFlow());

          case 15: // com.zalvomex.feature.new_meeting.NewMeetingViewModel 
          // Eleven arguments, with the cached CalendarSyncManager shared with cases 12, 14 and 19.
          return (T) new NewMeetingViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), singletonCImpl.calendarSyncManagerProvider.get(), viewModelCImpl.getRoomUiStateUseCase(), viewModelCImpl.getMeetingsUiStateUseCase(), viewModelCImpl.createEditMeetingUiStateUseCase(), viewModelCImpl.askPinUseCase(), new Utils(), singletonCImpl.deviceAdminManager(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.settingsUseCaseFactory());

          case 16: // com.zalvomex.feature.nfc_register.NfcRegisterViewModel 
          // Gets a SocketSyncManager directly and another inside the settings factory.
          return (T) new NfcRegisterViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), new Utils(), singletonCImpl.deviceAdminManager(), viewModelCImpl.settingsUseCaseFactory());

          case 17: // com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel 
          // The handle, a settings factory and Utils, all new per build.
          return (T) new PasswordSetupViewModel(viewModelCImpl.savedStateHandle, viewModelCImpl.settingsUseCaseFactory(), new Utils());

          case 18: // com.zalvomex.feature.server_setup.ServerSetupViewModel 
          // Holds its own SocketSyncManager and DeviceAdminManager.
          return (T) new ServerSetupViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), new Utils(), singletonCImpl.deviceAdminManager());

          case 19: // com.zalvomex.feature.view_schedule.ViewScheduleViewModel 
          // Shares the cached CalendarSyncManager; both room and meeting use cases are new.
          return (T) new ViewScheduleViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), singletonCImpl.calendarSyncManagerProvider.get(), viewModelCImpl.getRoomUiStateUseCase(), viewModelCImpl.getMeetingsUiStateUseCase(), new Utils(), viewModelCImpl.settingsUseCaseFactory());

          case 20: // com.zalvomex.feature.view_settings.ViewSettingsViewModel 
          // Five arguments; the settings factory brings its own SocketSyncManager.
          return (T) new ViewSettingsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.socketSyncManager(), viewModelCImpl.getRoomUiStateUseCase(), viewModelCImpl.settingsUseCaseFactory(), new Utils());

          case 21: // com.zalvomex.MainActivityViewModel
          // No SavedStateHandle; the StartUpUseCase and settings factory are new objects for each
          // build.
          return (T) new MainActivityViewModel(singletonCImpl.offlineFirstUserDataRepository(), viewModelCImpl.startUpUseCase(), viewModelCImpl.settingsUseCaseFactory());

          // Any unknown id throws AssertionError with the id as its message.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Service component; it creates nothing itself and only fills SyncNotificationsService fields
   * from the singleton root.
   */
  private static final class ServiceCImpl extends NiaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Entry point; forwards to the private helper and discards its return value.
     */
    @Override
    public void injectSyncNotificationsService(SyncNotificationsService syncNotificationsService) {
      injectSyncNotificationsService2(syncNotificationsService);
    }

    /**
     * Each injected service gets a new SocketSyncManager; only the realtime controller and
     * WebSocketManager inside it are shared.
     */
    private SyncNotificationsService injectSyncNotificationsService2(
        SyncNotificationsService instance) {
      SyncNotificationsService_MembersInjector.injectSyncManager(instance, singletonCImpl.socketSyncManager());
      return instance;
    }
  }

  /**
   * Root component: it owns the cached singletons, builds uncached objects through its helper
   * methods, and answers the interface-typed entry points used outside the view-model and activity
   * chains.
   */
  private static final class SingletonCImpl extends NiaApplication_HiltComponents.SingletonC {
    /**
     * Source of the Context for every provideContext call in all components.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Passed to each nested SwitchingProvider so construction code can read the other provider
     * fields when get() runs.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Wrapped in DoubleCheck, so one Call.Factory is built per root component, on first get;
     * concurrent first calls get the same object.
     */
    Provider<Call.Factory> okHttpCallFactoryProvider;

    Provider<ImageLoader> imageLoaderProvider;

    /**
     * Cached; every FirebaseAnalyticsHelper, although itself new per call, wraps this one
     * FirebaseAnalytics object.
     */
    Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

    /**
     * One scope per root component, shared by ProfileVerifierLogger, CalendarSyncManager and the
     * DataStore.
     */
    Provider<CoroutineScope> providesCoroutineScopeProvider;

    /**
     * The single database object; every DAO and repository here reads through it.
     */
    Provider<AppRoomDatabase> providesNiaDatabaseProvider;

    /**
     * Cached so that only one DataStore object exists per root component.
     */
    Provider<DataStore<UserPreferences>> providesUserPreferencesDataStore$datastore_prodReleaseProvider;

    /**
     * Cached; the first get() builds a room repository and a SocketSyncManager as inputs.
     */
    Provider<CalendarSyncManager> calendarSyncManagerProvider;

    /**
     * Cached; shared by every SocketSyncManager and by StartUpUseCase, ActivationUseCase and
     * RestartSocketConnectionUseCase.
     */
    Provider<DefaultRealtimeSyncController> defaultRealtimeSyncControllerProvider;

    /**
     * Cached; the same object reaches the realtime controller, every SocketSyncManager and the
     * webSocketManager() entry point.
     */
    Provider<WebSocketManager> webSocketManagerProvider;

    /**
     * SingleCheck caches the first factory without locking, so concurrent first calls could each
     * build one; the factories carry no state beyond the component reference.
     */
    Provider<CentralReloadSettingsWorker_AssistedFactory> centralReloadSettingsWorker_AssistedFactoryProvider;

    Provider<CentralStatusWorker_AssistedFactory> centralStatusWorker_AssistedFactoryProvider;

    Provider<EmailMeetingsWorker_AssistedFactory> emailMeetingsWorker_AssistedFactoryProvider;

    /**
     * Cached; shared by two view models and by VideoCacheServer.
     */
    Provider<SensorManager> sensorManagerProvider;

    Provider<VideoCacheServer> videoCacheServerProvider;

    /**
     * Stores the module before initialize() runs, since the provider code reads
     * applicationContextModule.
     */
    SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * A new DeviceAdminManager with a new Utils on every call; none of its callers share one.
     */
    DeviceAdminManager deviceAdminManager() {
      return new DeviceAdminManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), new Utils());
    }

    /**
     * The logger is new per call but gets the cached coroutine scope.
     */
    ProfileVerifierLogger profileVerifierLogger() {
      return new ProfileVerifierLogger(providesCoroutineScopeProvider.get());
    }

    /**
     * New per call, built from the application Context alone.
     */
    ConfigurationManager configurationManager() {
      return new ConfigurationManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * New per call; it backs updateManager() and every SetSettingsUseCaseFactory.
     */
    Updator updator() {
      return new Updator(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * The 2 suffix keeps it apart from the visitSyncManager() entry point, which delegates here;
     * each call returns a new object.
     */
    VisitSyncManager visitSyncManager2() {
      return new VisitSyncManager(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * New per call; only the FirebaseAnalytics object passed in is shared.
     */
    FirebaseAnalyticsHelper firebaseAnalyticsHelper() {
      return new FirebaseAnalyticsHelper(provideFirebaseAnalyticsProvider.get(), ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * New per call with a new VisitSyncManager and FirebaseAnalyticsHelper, but the realtime
     * controller and WebSocketManager are the cached singletons.
     */
    SocketSyncManager socketSyncManager() {
      return new SocketSyncManager(visitSyncManager2(), defaultRealtimeSyncControllerProvider.get(), webSocketManagerProvider.get(), firebaseAnalyticsHelper());
    }

    /**
     * New repository per call over the room DAO of the single database.
     */
    OfflineFirstRoomResourceRepository offlineFirstRoomResourceRepository() {
      return new OfflineFirstRoomResourceRepository(DaosModule_ProvidesRoomsDaoFactory.providesRoomsDao(providesNiaDatabaseProvider.get()));
    }

    /**
     * The 2 suffix keeps it apart from the mailManager() entry point; each call creates a new
     * SocketSyncManager for the MailManager.
     */
    MailManager mailManager2() {
      return new MailManager(socketSyncManager());
    }

    /**
     * New monitor per call; each injected activity and LockedActivityViewModel holds its own.
     */
    ConnectivityManagerNetworkMonitor connectivityManagerNetworkMonitor() {
      return new ConnectivityManagerNetworkMonitor(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    /**
     * Uses the same visitTenantDao() method that serves as a public entry point, plus an employee
     * DAO from the same database.
     */
    OfflineFirstVisitEmployeeRepository offlineFirstVisitEmployeeRepository() {
      return new OfflineFirstVisitEmployeeRepository(visitTenantDao(), DaosModule_ProvidesVisitEmployeeDaoFactory.providesVisitEmployeeDao(providesNiaDatabaseProvider.get()));
    }

    /**
     * Wraps the cached DataStore, so every data source built here reads and writes the same
     * preferences.
     */
    NiaPreferencesDataSource niaPreferencesDataSource() {
      return new NiaPreferencesDataSource(providesUserPreferencesDataStore$datastore_prodReleaseProvider.get());
    }

    /**
     * New per call; the data source inside is new too, but the DataStore beneath it is shared.
     */
    OfflineFirstUserDataRepository offlineFirstUserDataRepository() {
      return new OfflineFirstUserDataRepository(niaPreferencesDataSource(), firebaseAnalyticsHelper());
    }

    /**
     * Calls the database provider twice; both calls return the same database because the provider
     * is cached. The CalendarSyncManager passed last is shared as well.
     */
    OfflineFirstMeetingResourceRepository offlineFirstMeetingResourceRepository() {
      return new OfflineFirstMeetingResourceRepository(DaosModule_ProvidesMeetingsDaoFactory.providesMeetingsDao(providesNiaDatabaseProvider.get()), DaosModule_ProvidesRestrictionsDaoFactory.providesRestrictionsDao(providesNiaDatabaseProvider.get()), calendarSyncManagerProvider.get());
    }

    /**
     * Builds its own meeting and user-data repositories on each call.
     */
    CompositeUserMeetingsResourceRepository compositeUserMeetingsResourceRepository() {
      return new CompositeUserMeetingsResourceRepository(offlineFirstMeetingResourceRepository(), offlineFirstUserDataRepository());
    }

    /**
     * All fourteen providers are assigned here, and none calls get() yet. Each SwitchingProvider
     * reads the other fields only inside get(), so the order among these lines matters only in
     * that all must be set before the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      this.okHttpCallFactoryProvider = DoubleCheck.provider(new SwitchingProvider<Call.Factory>(singletonCImpl, 1));
      this.imageLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ImageLoader>(singletonCImpl, 0));
      this.providesCoroutineScopeProvider = DoubleCheck.provider(new SwitchingProvider<CoroutineScope>(singletonCImpl, 2));
      this.providesNiaDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<AppRoomDatabase>(singletonCImpl, 3));
      this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<FirebaseAnalytics>(singletonCImpl, 5));
      this.webSocketManagerProvider = DoubleCheck.provider(new SwitchingProvider<WebSocketManager>(singletonCImpl, 6));
      this.defaultRealtimeSyncControllerProvider = DoubleCheck.provider(new SwitchingProvider<DefaultRealtimeSyncController>(singletonCImpl, 4));
      this.calendarSyncManagerProvider = DoubleCheck.provider(new SwitchingProvider<CalendarSyncManager>(singletonCImpl, 7));
      this.centralReloadSettingsWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<CentralReloadSettingsWorker_AssistedFactory>(singletonCImpl, 8));
      this.centralStatusWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<CentralStatusWorker_AssistedFactory>(singletonCImpl, 9));
      this.emailMeetingsWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<EmailMeetingsWorker_AssistedFactory>(singletonCImpl, 10));
      this.providesUserPreferencesDataStore$datastore_prodReleaseProvider = DoubleCheck.provider(new SwitchingProvider<DataStore<UserPreferences>>(singletonCImpl, 11));
      this.sensorManagerProvider = DoubleCheck.provider(new SwitchingProvider<SensorManager>(singletonCImpl, 12));
      this.videoCacheServerProvider = DoubleCheck.provider(new SwitchingProvider<VideoCacheServer>(singletonCImpl, 13));
    }

    /**
     * Entry point for the application object; it forwards to the private helper.
     */
    @Override
    public void injectNiaApplication(NiaApplication niaApplication) {
      injectNiaApplication2(niaApplication);
    }

    /**
     * Returns an empty set: nothing in this graph contributes a value to this flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Each call returns a new builder for an activity-retained component tied to this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Each call returns a new builder; services get no activity chain.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Returns a new SocketSyncManager on every call, so two calls give two distinct objects that
     * share the cached controller and WebSocketManager.
     */
    @Override
    public SyncManager syncManager() {
      return socketSyncManager();
    }

    /**
     * A new DefaultSyncJobScheduler on each call; nothing here caches it.
     */
    @Override
    public SyncJobScheduler syncJobScheduler() {
      return new DefaultSyncJobScheduler();
    }

    /**
     * Returns the cached WebSocketManager, the same object every SocketSyncManager holds.
     */
    @Override
    public WebSocketManager webSocketManager() {
      return webSocketManagerProvider.get();
    }

    /**
     * Returns a new Updator typed as IUpdateManager.
     */
    @Override
    public IUpdateManager updateManager() {
      return updator();
    }

    /**
     * Returns a new DeviceAdminManager typed as IDeviceAdmin.
     */
    @Override
    public IDeviceAdmin deviceAdmin() {
      return deviceAdminManager();
    }

    /**
     * Despite the name, returns a new ConfigurationManager typed as IConfigurationManager.
     */
    @Override
    public IConfigurationManager deviceManager() {
      return configurationManager();
    }

    /**
     * Returns a new MailManager, which in turn holds a new SocketSyncManager.
     */
    @Override
    public IMailManager mailManager() {
      return mailManager2();
    }

    /**
     * Returns the cached CalendarSyncManager, the same one the view models and CentralStatusWorker
     * receive.
     */
    @Override
    public ICalendarSyncManager calendarSyncManager() {
      return calendarSyncManagerProvider.get();
    }

    /**
     * Returns a new VisitSyncManager on every call.
     */
    @Override
    public IVisitSyncManager visitSyncManager() {
      return visitSyncManager2();
    }

    /**
     * A new Utils on every call; no caller here shares one.
     */
    @Override
    public IUtils utils() {
      return new Utils();
    }

    /**
     * Builds a new HiltWorkerFactory on each call from the three-entry worker map; a worker class
     * absent from that map gets no factory from it.
     */
    @Override
    public HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Asks the DAO module for the sync room DAO of the single cached database on each call.
     */
    @Override
    public RoomDaoSync roomDao() {
      return DaosModule_ProvidesRoomsDaoSyncFactory.providesRoomsDaoSync(providesNiaDatabaseProvider.get());
    }

    /**
     * Same pattern as roomDao(): a meeting DAO from the one cached database.
     */
    @Override
    public MeetingDaoSync meetingDao() {
      return DaosModule_ProvidesMeetingsDaoSyncFactory.providesMeetingsDaoSync(providesNiaDatabaseProvider.get());
    }

    /**
     * Restriction DAO from the one cached database.
     */
    @Override
    public RestrictionDaoSync restrictionDao() {
      return DaosModule_ProvidesRestrictionsDaoSyncFactory.providesRestrictionsDaoSync(providesNiaDatabaseProvider.get());
    }

    /**
     * Also used internally by offlineFirstVisitEmployeeRepository(), so both paths get their DAO
     * from the same database.
     */
    @Override
    public VisitTenantDao visitTenantDao() {
      return DaosModule_ProvidesVisitTenantDaoFactory.providesVisitTenantDao(providesNiaDatabaseProvider.get());
    }

    /**
     * Calls the module method on every request; nothing in this component caches the result.
     */
    @Override
    public ConfigUpdateOrchestrator orchestrator() {
      return ConfigOrchestratorModule_ProvideConfigUpdateOrchestratorFactory.provideConfigUpdateOrchestrator();
    }

    /**
     * Like orchestrator(), not cached here; each call goes to the module method.
     */
    @Override
    public UpdateContext updateContext() {
      return ConfigOrchestratorModule_ProvideUpdateContextFactory.provideUpdateContext();
    }

    /**
     * The ImageLoader is injected as a Lazy, so starting the application does not build it; the
     * logger and DeviceAdminManager are new objects.
     */
    private NiaApplication injectNiaApplication2(NiaApplication instance) {
      NiaApplication_MembersInjector.injectImageLoader(instance, DoubleCheck.<ImageLoader>lazy(imageLoaderProvider));
      NiaApplication_MembersInjector.injectProfileVerifierLogger(instance, profileVerifierLogger());
      NiaApplication_MembersInjector.injectDeviceAdmin(instance, deviceAdminManager());
      return instance;
    }

    /**
     * Keys are fully qualified worker class names as plain strings and must match the worker
     * classes exactly; ImmutableMap.of throws IllegalArgumentException if two keys are equal.
     */
    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.zalvomex.sync.workers.CentralReloadSettingsWorker", ((Provider) centralReloadSettingsWorker_AssistedFactoryProvider), "com.zalvomex.sync.workers.CentralStatusWorker", ((Provider) centralStatusWorker_AssistedFactoryProvider), "com.zalvomex.sync.workers.EmailMeetingsWorker", ((Provider) emailMeetingsWorker_AssistedFactoryProvider));
    }

    /**
     * Provider for the root component; get() builds the object for its id, and the DoubleCheck or
     * SingleCheck wrapper around it decides how often that happens.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // The cast to T is unchecked, so a wrong id for a field would show only where the value is
        // used.
        switch (id) {
          case 0: // coil.ImageLoader
          // The call factory is passed as a Lazy, so building the ImageLoader does not force it;
          // it is built on the Lazy's first get and, since its provider is cached, only once.
          return (T) ImageLoaderModule_ImageLoaderFactory.imageLoader(DoubleCheck.<Call.Factory>lazy(singletonCImpl.okHttpCallFactoryProvider), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // com.zalvomex.core.data.di.ImageLoaderModule_OkHttpCallFactoryFactory.okHttpCallFactory()
          // Id 1 is assigned before id 0 in initialize(), but the image loader reads this provider
          // only inside its own get(), so that order is not required.
          return (T) ImageLoaderModule_OkHttpCallFactoryFactory.okHttpCallFactory();

          case 2: // kotlinx.coroutines.CoroutineScope
          // The scope runs on the default dispatcher from the dispatchers module.
          return (T) CoroutineScopesModule_ProvidesCoroutineScopeFactory.providesCoroutineScope(DispatchersModule_ProvidesDefaultDispatcherFactory.providesDefaultDispatcher());

          case 3: // com.zalvomex.core.database.AppRoomDatabase 
          // Built once, from the application Context, because its field wraps this provider in
          // DoubleCheck.
          return (T) DatabaseModule_ProvidesNiaDatabaseFactory.providesNiaDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // com.zalvomex.sync.status.DefaultRealtimeSyncController 
          // Gets the cached WebSocketManager, the same object SocketSyncManager receives, plus a
          // new DeviceAdminManager and analytics helper.
          return (T) new DefaultRealtimeSyncController(new Utils(), singletonCImpl.deviceAdminManager(), singletonCImpl.firebaseAnalyticsHelper(), singletonCImpl.webSocketManagerProvider.get());

          case 5: // com.zalvomex.core.analytics.AnalyticsModule_Companion_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics()
          // The analytics module takes no inputs here; the result is cached by its field.
          return (T) AnalyticsModule_Companion_ProvideFirebaseAnalyticsFactory.provideFirebaseAnalytics();

          case 6: // com.zalvomex.sync.status.WebSocketManager 
          // Gets a new ApiManager and its own VisitSyncManager; the result itself is cached.
          return (T) new WebSocketManager(new ApiManager(), singletonCImpl.visitSyncManager2(), new Utils(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // com.zalvomex.sync.status.CalendarSyncManager 
          // Its inputs include a new SocketSyncManager, whose construction fetches the cached
          // realtime controller and WebSocketManager on this first call.
          return (T) new CalendarSyncManager(singletonCImpl.providesCoroutineScopeProvider.get(), singletonCImpl.offlineFirstRoomResourceRepository(), singletonCImpl.socketSyncManager(), new Utils());

          case 8: // androidx.hilt.work.WorkerAssistedFactory<com.zalvomex.sync.workers.CentralReloadSettingsWorker> 
          // Each create() builds a worker with new Utils, ConfigurationManager, DeviceAdminManager
          // and Updator on the IO dispatcher; the context and parameters come from the caller.
          return (T) new CentralReloadSettingsWorker_AssistedFactory() {
            @Override
            public CentralReloadSettingsWorker create(Context context,
                WorkerParameters workerParams) {
              return new CentralReloadSettingsWorker(context, workerParams, new Utils(), singletonCImpl.configurationManager(), singletonCImpl.deviceAdminManager(), singletonCImpl.updator(), DispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
            }
          };

          case 9: // androidx.hilt.work.WorkerAssistedFactory<com.zalvomex.sync.workers.CentralStatusWorker> 
          // Each create() passes the cached CalendarSyncManager together with new manager objects.
          return (T) new CentralStatusWorker_AssistedFactory() {
            @Override
            public CentralStatusWorker create(Context context, WorkerParameters workerParams) {
              return new CentralStatusWorker(context, workerParams, new Utils(), singletonCImpl.deviceAdminManager(), singletonCImpl.configurationManager(), singletonCImpl.calendarSyncManagerProvider.get(), DispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher());
            }
          };

          case 10: // androidx.hilt.work.WorkerAssistedFactory<com.zalvomex.sync.workers.EmailMeetingsWorker> 
          // Each create() hands the worker a new MailManager, and so a new SocketSyncManager.
          return (T) new EmailMeetingsWorker_AssistedFactory() {
            @Override
            public EmailMeetingsWorker create(Context context, WorkerParameters workerParams) {
              return new EmailMeetingsWorker(context, workerParams, singletonCImpl.mailManager2());
            }
          };

          case 11: // androidx.datastore.core.DataStore<com.zalvomex.core.datastore.UserPreferences>
          // Uses the IO dispatcher and the cached coroutine scope; its field caches it, so one
          // DataStore object exists per root component.
          return (T) DataStoreModule_ProvidesUserPreferencesDataStore$datastore_prodReleaseFactory.providesUserPreferencesDataStore$datastore_prodRelease(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), DispatchersModule_ProvidesIODispatcherFactory.providesIODispatcher(), singletonCImpl.providesCoroutineScopeProvider.get(), new UserPreferencesSerializer());

          case 12: // com.zalvomex.sync.sensors.SensorManager 
          // No inputs; cached by its field so every user shares one SensorManager.
          return (T) new SensorManager();

          case 13: // no.sollelia.VideoCacheServer 
          // Receives the same SensorManager singleton that SolleLiaViewModel and
          // MainScreenViewModel get, so sensor state seen by the cache server and by the screens
          // comes from one object.
          return (T) new VideoCacheServer(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.sensorManagerProvider.get());

          // Any unknown id throws AssertionError carrying the id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Activity-retained component: it caches one ActivityRetainedLifecycle and creates activity
   * components that share it.
   */
  private static final class ActivityRetainedCImpl extends NiaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so repeated calls to getActivityRetainedLifecycle() return one
     * object per retained component.
     */
    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Id 0 is the only case the nested switch handles.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new builder whose activity component points at this retained component.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle; later calls return the cached one.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider for the retained component; it carries its parents even though its only case needs
     * neither.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle comes from a module method with no arguments.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }
}
