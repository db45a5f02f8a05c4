/*
 * Adds the CentralReloadSettingsWorker assisted factory to a string-keyed multibinding map under
 * the worker's fully qualified class name, so that Hilt's worker factory can find it by that name.
 */
package com.zalvomex.sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface CentralReloadSettingsWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zalvomex.sync.workers.CentralReloadSettingsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      CentralReloadSettingsWorker_AssistedFactory factory);
}
