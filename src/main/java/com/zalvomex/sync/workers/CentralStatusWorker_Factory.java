/*
 * Builds CentralStatusWorker objects from the runtime Context and WorkerParameters plus five
 * dependencies taken from held providers. The assisted factory calls get once for each worker. The
 * private constructor leaves create as the only way to obtain this factory. newInstance makes the
 * plain constructor call, which get reaches after it resolves every provider.
 */
package com.zalvomex.sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.core.data.util.ICalendarSyncManager;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CentralStatusWorker_Factory {
  private final Provider<IUtils> utilsProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<IConfigurationManager> deviceManagerProvider;

  /**
   * Supplies the calendar sync manager, which is the dependency that sets this worker apart from
   * the reload-settings worker.
   */
  private final Provider<ICalendarSyncManager> calendarManagerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private CentralStatusWorker_Factory(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<ICalendarSyncManager> calendarManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.utilsProvider = utilsProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.calendarManagerProvider = calendarManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  public CentralStatusWorker get(Context context, WorkerParameters params) {
    // Providers are resolved freshly for every worker, so instance sharing across workers follows
    // each provider's scoping.
    return newInstance(context, params, utilsProvider.get(), deviceAdminProvider.get(), deviceManagerProvider.get(), calendarManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static CentralStatusWorker_Factory create(Provider<IUtils> utilsProvider,
      Provider<IDeviceAdmin> deviceAdminProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<ICalendarSyncManager> calendarManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CentralStatusWorker_Factory(utilsProvider, deviceAdminProvider, deviceManagerProvider, calendarManagerProvider, ioDispatcherProvider);
  }

  /**
   * Device admin comes before the configuration manager here, the reverse of the order in
   * CentralReloadSettingsWorker_Factory. get passes its values in this same order, matching the
   * CentralStatusWorker constructor.
   */
  public static CentralStatusWorker newInstance(Context context, WorkerParameters params,
      IUtils utils, IDeviceAdmin deviceAdmin, IConfigurationManager deviceManager,
      ICalendarSyncManager calendarManager, CoroutineDispatcher ioDispatcher) {
    return new CentralStatusWorker(context, params, utils, deviceAdmin, deviceManager, calendarManager, ioDispatcher);
  }
}
