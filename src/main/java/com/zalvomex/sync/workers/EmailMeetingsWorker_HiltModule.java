/*
 * Adds the EmailMeetingsWorker assisted factory to the string-keyed worker map under the worker's
 * fully qualified class name, which is the key used for lookup.
 */
package com.zalvomex.sync.workers;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface EmailMeetingsWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.zalvomex.sync.workers.EmailMeetingsWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(EmailMeetingsWorker_AssistedFactory factory);
}
