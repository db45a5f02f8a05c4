/*
 * Declares the Hilt assisted factory type used to build EmailMeetingsWorker instances.
 */
package com.zalvomex.sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface EmailMeetingsWorker_AssistedFactory extends WorkerAssistedFactory<EmailMeetingsWorker> {
}
