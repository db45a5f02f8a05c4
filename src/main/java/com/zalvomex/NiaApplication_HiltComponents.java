/*
 * Declares the Dagger component tree Hilt uses for this application. SingletonC is the root, with
 * ActivityRetainedC and ServiceC as its children. ActivityRetainedC is the parent of ActivityC and
 * ViewModelC. ActivityC is the parent of FragmentC and ViewC, and FragmentC is the parent of
 * ViewWithFragmentC. Each parent-child link is a small module that declares the child as a
 * subcomponent and binds its Builder to Hilt's matching builder type, so Hilt's component managers
 * can ask a parent for the general builder and get this child's builder. A binding in a parent is
 * visible to every component below it, so where a module is installed decides which Android
 * classes can use it.
 */
package com.zalvomex;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.zalvomex.core.analytics.HiltWrapper_AnalyticsModule;
import com.zalvomex.core.data.di.DataModule;
import com.zalvomex.core.data.di.DeviceAdminEntryPoint;
import com.zalvomex.core.data.di.DeviceManagerEntryPoint;
import com.zalvomex.core.data.di.HiltWrapper_ImageLoaderModule;
import com.zalvomex.core.data.di.HiltWrapper_UserMeetingsResourceRepositoryModule;
import com.zalvomex.core.data.di.UpdateManagerEntryPoint;
import com.zalvomex.core.data.di.UtilsEntryPoint;
import com.zalvomex.core.database.DaoEntryPoint;
import com.zalvomex.core.database.HiltWrapper_DaosModule;
import com.zalvomex.core.database.HiltWrapper_DatabaseModule;
import com.zalvomex.core.datastore.di.DataStoreModule;
import com.zalvomex.core.network.di.DispatchersModule;
import com.zalvomex.core.network.di.HiltWrapper_CoroutineScopesModule;
import com.zalvomex.di.ConfigurationModule;
import com.zalvomex.di.DeviceAdminModule;
import com.zalvomex.di.JankStatsModule;
import com.zalvomex.feature.about.AboutViewModel_HiltModules;
import com.zalvomex.feature.activation.LegacyActivationViewModel_HiltModules;
import com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel_HiltModules;
import com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel_HiltModules;
import com.zalvomex.feature.central_setup.CentralSetupViewModel_HiltModules;
import com.zalvomex.feature.device_password.DevicePasswordViewModel_HiltModules;
import com.zalvomex.feature.device_setup.DeviceSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.LocalSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel_HiltModules;
import com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel_HiltModules;
import com.zalvomex.feature.main.MainScreenViewModel_HiltModules;
import com.zalvomex.feature.main.MinuteTickerModule;
import com.zalvomex.feature.main.ScreenSaverOverrideModule;
import com.zalvomex.feature.multi.MinuteTickModule;
import com.zalvomex.feature.multi.MultiScreenViewModel_HiltModules;
import com.zalvomex.feature.new_meeting.NewMeetingViewModel_HiltModules;
import com.zalvomex.feature.nfc_register.NfcRegisterViewModel_HiltModules;
import com.zalvomex.feature.server_setup.ServerSetupViewModel_HiltModules;
import com.zalvomex.feature.view_schedule.ViewScheduleViewModel_HiltModules;
import com.zalvomex.feature.view_settings.ViewSettingsViewModel_HiltModules;
import com.zalvomex.sync.ConfigOrchestratorModule;
import com.zalvomex.sync.common.di.ConfigEntryPoint;
import com.zalvomex.sync.common.di.RealtimeEntryPoint;
import com.zalvomex.sync.common.di.SchedulerEntryPoint;
import com.zalvomex.sync.di.LedModule;
import com.zalvomex.sync.di.RealtimeSyncModule;
import com.zalvomex.sync.di.SchedulerBindingsModule;
import com.zalvomex.sync.di.SyncModule;
import com.zalvomex.sync.services.SyncNotificationsService_GeneratedInjector;
import com.zalvomex.sync.workers.CentralReloadSettingsWorker_HiltModule;
import com.zalvomex.sync.workers.CentralStatusWorker_HiltModule;
import com.zalvomex.sync.workers.EmailMeetingsWorker_HiltModule;
import com.zalvomex.sync.workers.HiltWorkerFactoryEntryPoint;
import com.zalvomex.update.UpdateModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import no.sollelia.SolleLiaViewModel_HiltModules;
import no.sollelia.player.LockedActivityViewModel_HiltModules;
import no.sollelia.player.LockedActivity_GeneratedInjector;

public final class NiaApplication_HiltComponents {
  /**
   * No instances are made; the class only groups the nested components and builder modules.
   */
  private NiaApplication_HiltComponents() {
  }

  /**
   * Activity-level child of ActivityRetainedC, reached through ActivityCBuilderModule. Installing
   * FragmentCBuilderModule and ViewCBuilderModule makes it the parent of FragmentC and ViewC. The
   * injector interfaces it extends give LockedActivity and MainLMActivity member injection from
   * this component.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          JankStatsModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      LockedActivity_GeneratedInjector,
      MainLMActivity_GeneratedInjector,
      GeneratedComponent {
    // Hilt's activity component manager gets this builder from ActivityRetainedC through
    // ActivityComponentBuilderEntryPoint and builds one ActivityC for each activity.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC. Its only module makes it the parent of ViewWithFragmentC, so views
   * attached to a fragment see fragment bindings as well as activity and application bindings.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC for views that are not tied to a fragment. It installs no modules, so it
   * only sees bindings from its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Sibling of ActivityC under ActivityRetainedC, not a child of an activity. Each BindsModule
   * adds one view model's binding to the map that HiltViewModelFactory reads through
   * ViewModelFactoriesEntryPoint. MinuteTickModule is installed only here, so its bindings reach
   * view models and nothing else. The fully qualified LocalSetupViewModel entry is a second class
   * with the same simple name as an import, in a different package.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          AdvancedSettingsViewModel_HiltModules.BindsModule.class,
          CentralServerSetupViewModel_HiltModules.BindsModule.class,
          CentralSetupViewModel_HiltModules.BindsModule.class,
          DevicePasswordViewModel_HiltModules.BindsModule.class,
          DeviceSetupViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LegacyActivationViewModel_HiltModules.BindsModule.class,
          LocalSetupDeviceSetupViewModel_HiltModules.BindsModule.class,
          LocalSetupViewModel_HiltModules.BindsModule.class,
          com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel_HiltModules.BindsModule.class,
          LockedActivityViewModel_HiltModules.BindsModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          SolleLiaViewModel_HiltModules.BindsModule.class,
          MainScreenViewModel_HiltModules.BindsModule.class,
          MinuteTickModule.class,
          MultiRoomSetupViewModel_HiltModules.BindsModule.class,
          MultiScreenViewModel_HiltModules.BindsModule.class,
          NewMeetingViewModel_HiltModules.BindsModule.class,
          NfcRegisterViewModel_HiltModules.BindsModule.class,
          PasswordSetupViewModel_HiltModules.BindsModule.class,
          ServerSetupViewModel_HiltModules.BindsModule.class,
          ViewScheduleViewModel_HiltModules.BindsModule.class,
          ViewSettingsViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of SingletonC, reached through ServiceCBuilderModule, so a service sees application
   * bindings but no activity ones. Extending the SyncNotificationsService injector lets that
   * service get its fields injected from here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      SyncNotificationsService_GeneratedInjector,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of FragmentC. It installs no modules, so it inherits what the fragment, activity,
   * retained and singleton components provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Lets Hilt's fragment component manager request the general FragmentComponentBuilder from
   * ActivityC while Dagger supplies FragmentC's own builder. The builder modules below follow the
   * same pattern.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC an activity child.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view model components hang from the retained component
   * rather than from an activity instance.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each activity component is built from the retained
   * component that owns it.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, so services get their component straight from the application
   * component.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a view with a fragment is built from that fragment's component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the application
   * component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Child of SingletonC. It owns ActivityC and ViewModelC through their builder modules. Each
   * KeyModule adds one view model's key to the set Hilt checks before using the binding map in
   * ViewModelC. The KeyModule list here and the BindsModule list there name the same 22 view
   * models. A new view model needs an entry in both lists, or it cannot be created through Hilt.
   * The lifecycle and SavedStateHandle modules supply those objects to everything below.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.KeyModule.class,
          AdvancedSettingsViewModel_HiltModules.KeyModule.class,
          CentralServerSetupViewModel_HiltModules.KeyModule.class,
          CentralSetupViewModel_HiltModules.KeyModule.class,
          DevicePasswordViewModel_HiltModules.KeyModule.class,
          DeviceSetupViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LegacyActivationViewModel_HiltModules.KeyModule.class,
          LocalSetupDeviceSetupViewModel_HiltModules.KeyModule.class,
          LocalSetupViewModel_HiltModules.KeyModule.class,
          com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel_HiltModules.KeyModule.class,
          LockedActivityViewModel_HiltModules.KeyModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          SolleLiaViewModel_HiltModules.KeyModule.class,
          MainScreenViewModel_HiltModules.KeyModule.class,
          MultiRoomSetupViewModel_HiltModules.KeyModule.class,
          MultiScreenViewModel_HiltModules.KeyModule.class,
          NewMeetingViewModel_HiltModules.KeyModule.class,
          NfcRegisterViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PasswordSetupViewModel_HiltModules.KeyModule.class,
          ServerSetupViewModel_HiltModules.KeyModule.class,
          ViewScheduleViewModel_HiltModules.KeyModule.class,
          ViewSettingsViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // SingletonC hands out this builder through ActivityRetainedComponentBuilderEntryPoint when
    // the retained component manager needs a new retained component.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          CentralReloadSettingsWorker_HiltModule.class,
          CentralStatusWorker_HiltModule.class,
          ConfigOrchestratorModule.class,
          ConfigurationModule.class,
          DataModule.class,
          DataStoreModule.class,
          DeviceAdminModule.class,
          DispatchersModule.class,
          EmailMeetingsWorker_HiltModule.class,
          HiltWrapper_AnalyticsModule.class,
          HiltWrapper_CoroutineScopesModule.class,
          HiltWrapper_DaosModule.class,
          HiltWrapper_DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_ImageLoaderModule.class,
          HiltWrapper_UserMeetingsResourceRepositoryModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          LedModule.class,
          MinuteTickerModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RealtimeSyncModule.class,
          SchedulerBindingsModule.class,
          ScreenSaverOverrideModule.class,
          SyncModule.class,
          UpdateModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements NiaApplication_GeneratedInjector,
      DeviceAdminEntryPoint,
      DeviceManagerEntryPoint,
      UpdateManagerEntryPoint,
      UtilsEntryPoint,
      DaoEntryPoint,
      ConfigEntryPoint,
      RealtimeEntryPoint,
      SchedulerEntryPoint,
      com.zalvomex.sync.services.RealtimeEntryPoint,
      HiltWorkerFactoryEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
