/*
 * Builds CentralReloadSettingsWorker objects by combining the runtime Context and WorkerParameters
 * with five dependencies taken from providers held since construction. The assisted factory calls
 * get once for each new worker. The constructor is private, so this factory can only be obtained
 * through create. newInstance makes the actual constructor call and can also be used with
 * dependencies already in hand.
 */
package com.zalvomex.sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalvomex.IConfigurationManager;
import com.zalvomex.IDeviceAdmin;
import com.zalvomex.IUpdateManager;
import com.zalvomex.core.data.util.IUtils;

import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CentralReloadSettingsWorker_Factory {
  /**
   * Each of these provider fields feeds one worker constructor argument of the matching type, and
   * none of them is read until get runs.
   */
  private final Provider<IUtils> utilsProvider;

  private final Provider<IConfigurationManager> deviceManagerProvider;

  private final Provider<IDeviceAdmin> deviceAdminProvider;

  private final Provider<IUpdateManager> updateManagerProvider;

  /**
   * Supplies the coroutine dispatcher that the worker receives as its ioDispatcher argument.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private CentralReloadSettingsWorker_Factory(Provider<IUtils> utilsProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUpdateManager> updateManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.utilsProvider = utilsProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.deviceAdminProvider = deviceAdminProvider;
    this.updateManagerProvider = updateManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  public CentralReloadSettingsWorker get(Context context, WorkerParameters params) {
    // Every provider is queried again for each worker, so whether two workers share a dependency
    // instance depends on that provider's own scoping, not on this factory.
    return newInstance(context, params, utilsProvider.get(), deviceManagerProvider.get(), deviceAdminProvider.get(), updateManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static CentralReloadSettingsWorker_Factory create(Provider<IUtils> utilsProvider,
      Provider<IConfigurationManager> deviceManagerProvider,
      Provider<IDeviceAdmin> deviceAdminProvider, Provider<IUpdateManager> updateManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CentralReloadSettingsWorker_Factory(utilsProvider, deviceManagerProvider, deviceAdminProvider, updateManagerProvider, ioDispatcherProvider);
  }

  /**
   * Arguments follow the worker constructor's order: context, params, utils, configuration
   * manager, device admin, update manager, then dispatcher. get passes its providers in this same
   * order.
   */
  public static CentralReloadSettingsWorker newInstance(Context context,
      WorkerParameters params, IUtils utils, IConfigurationManager deviceManager,
      IDeviceAdmin deviceAdmin, IUpdateManager updateManager, CoroutineDispatcher ioDispatcher) {
    return new CentralReloadSettingsWorker(context, params, utils, deviceManager, deviceAdmin, updateManager, ioDispatcher);
  }
}
