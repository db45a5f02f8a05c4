/*
 * Dagger assisted factory through which Hilt's worker factory creates SyncWorker instances.
 */
package com.zalvomex.sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SyncWorker_AssistedFactory extends WorkerAssistedFactory<SyncWorker> {
}
