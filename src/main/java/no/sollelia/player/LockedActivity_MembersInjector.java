package no.sollelia.player;

import androidx.metrics.performance.JankStats;

import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.util.NetworkMonitor;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LockedActivity_MembersInjector implements MembersInjector<LockedActivity> {
  private final Provider<JankStats> lazyStatsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  public LockedActivity_MembersInjector(Provider<JankStats> lazyStatsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    this.lazyStatsProvider = lazyStatsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<LockedActivity> create(Provider<JankStats> lazyStatsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new LockedActivity_MembersInjector(lazyStatsProvider, networkMonitorProvider, analyticsHelperProvider);
  }

  @Override
  public void injectMembers(LockedActivity instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectLazyStats(instance, DoubleCheck.lazy(lazyStatsProvider));
  }

  public static void injectAnalyticsHelper(LockedActivity instance,
      AnalyticsHelper analyticsHelper) {
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectNetworkMonitor(LockedActivity instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  public static void injectLazyStats(LockedActivity instance, Lazy<JankStats> lazyStats) {
    instance.lazyStats = lazyStats;
  }
}
