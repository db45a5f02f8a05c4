/*
 * Declares the Hilt assisted factory type used to build CentralReloadSettingsWorker instances.
 */
package com.zalvomex.sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CentralReloadSettingsWorker_AssistedFactory extends WorkerAssistedFactory<CentralReloadSettingsWorker> {
}
