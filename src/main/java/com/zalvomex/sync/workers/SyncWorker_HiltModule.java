/*
 * Adds the SyncWorker assisted factory to a Dagger map keyed by the worker's fully qualified class
 * name. A lookup by that exact string therefore finds this factory, so the key must change
 * whenever the class is renamed or moved.
 */
package com.zalvomex.sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface SyncWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zalvomex.sync.workers.SyncWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SyncWorker_AssistedFactory factory);
}
