/*
 * Fills the injectable fields of a MainLMActivity from seven providers. injectMembers wires them
 * in a fixed order. JankStats is wrapped in a DoubleCheck lazy, so it is not obtained until the
 * activity first calls get on it, and that value is then reused. The other six dependencies are
 * obtained from their providers at injection time. Each static inject method writes one activity
 * field directly, so those fields must be reachable from this package, and a caller can use one
 * method to set a single field on its own.
 */
package com.zalvomex;

import androidx.metrics.performance.JankStats;

import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.ILedManager;
import com.zalvomex.core.data.util.NetworkMonitor;
import com.zalvomex.core.domain.SettingsUseCaseFactory;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainLMActivity_MembersInjector implements MembersInjector<MainLMActivity> {
  // The only provider not resolved during injectMembers; it is handed to the activity wrapped in a
  // lazy instead.
  private final Provider<JankStats> statsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  // Fully qualified because this package has its own SyncManager class, which is a different type
  // from this one.
  private final Provider<com.zalvomex.core.data.util.SyncManager> syncManagerProvider;

  private final Provider<ILedManager> ledManagerProvider;

  private final Provider<IUpdateManager> updateManagerProvider;

  private final Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider;

  public MainLMActivity_MembersInjector(Provider<JankStats> statsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider, Provider<com.zalvomex.core.data.util.SyncManager> syncManagerProvider,
      Provider<ILedManager> ledManagerProvider,
      Provider<IUpdateManager> updateManagerProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    this.statsProvider = statsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.ledManagerProvider = ledManagerProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.settingsUseCaseFactoryProvider = settingsUseCaseFactoryProvider;
  }

  // Returns the injector behind the MembersInjector interface; nothing is resolved until
  // injectMembers is called.
  public static MembersInjector<MainLMActivity> create(Provider<JankStats> statsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<com.zalvomex.core.data.util.SyncManager> syncManagerProvider, Provider<ILedManager> ledManagerProvider,
      Provider<IUpdateManager> updateManagerProvider,
      Provider<SettingsUseCaseFactory> settingsUseCaseFactoryProvider) {
    return new MainLMActivity_MembersInjector(statsProvider, networkMonitorProvider, analyticsHelperProvider, syncManagerProvider, ledManagerProvider, updateManagerProvider, settingsUseCaseFactoryProvider);
  }

  @Override
  public void injectMembers(MainLMActivity instance) {
    // DoubleCheck.lazy caches the first value the provider returns, so repeated get calls on the
    // activity's lazyStats give the same JankStats even if the provider would hand out new ones.
    injectLazyStats(instance, DoubleCheck.lazy(statsProvider));
    // Each of these get calls runs now, so a provider that throws stops injection here and leaves
    // the fields after it unset.
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectSyncManager(instance, syncManagerProvider.get());
    injectLedManager(instance, ledManagerProvider.get());
    injectUpdateManager(instance, updateManagerProvider.get());
    injectSettingsUseCaseFactory(instance, settingsUseCaseFactoryProvider.get());
  }

  // Stores the lazy holder itself, not a JankStats value.
  public static void injectLazyStats(MainLMActivity instance, Lazy<JankStats> lazyStats) {
    instance.lazyStats = lazyStats;
  }

  public static void injectNetworkMonitor(MainLMActivity instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectAnalyticsHelper(MainLMActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  // Takes the core data SyncManager type, not com.zalvomex.SyncManager.
  public static void injectSyncManager(MainLMActivity instance, com.zalvomex.core.data.util.SyncManager syncManager) {
    instance.syncManager = syncManager;
  }

  public static void injectLedManager(MainLMActivity instance, ILedManager ledManager) {
    instance.ledManager = ledManager;
  }

  public static void injectUpdateManager(MainLMActivity instance, IUpdateManager updateManager) {
    instance.updateManager = updateManager;
  }

  public static void injectSettingsUseCaseFactory(MainLMActivity instance,
      SettingsUseCaseFactory settingsUseCaseFactory) {
    instance.settingsUseCaseFactory = settingsUseCaseFactory;
  }
}
