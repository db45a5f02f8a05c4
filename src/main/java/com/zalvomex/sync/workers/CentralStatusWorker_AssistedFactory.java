/*
 * Declares the Hilt assisted factory type used to build CentralStatusWorker instances.
 */
package com.zalvomex.sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface CentralStatusWorker_AssistedFactory extends WorkerAssistedFactory<CentralStatusWorker> {
}
