/*
 * Builds SyncWorker objects by combining the two runtime arguments, Context and WorkerParameters,
 * with six dependencies pulled from Dagger providers. The constructor only stores the providers
 * and resolves nothing. Each get call asks every provider again, so whether a worker receives a
 * shared or a fresh dependency depends on that binding's scope. newInstance is the plain
 * constructor call, and get uses it after resolving the providers.
 */
package com.zalvomex.sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.zalvomex.core.analytics.AnalyticsHelper;
import com.zalvomex.core.data.repository.MeetingResourceRepository;
import com.zalvomex.core.data.repository.RoomResourceRepository;
import com.zalvomex.core.datastore.NiaPreferencesDataSource;
import com.zalvomex.sync.status.SyncSubscriber;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SyncWorker_Factory {
  /**
   * Providers are held instead of instances so that resolving each dependency is deferred until a
   * worker is actually built.
   */
  private final Provider<NiaPreferencesDataSource> niaPreferencesProvider;

  private final Provider<RoomResourceRepository> roomRepositoryProvider;

  private final Provider<MeetingResourceRepository> meetingResourceRepositoryProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<SyncSubscriber> syncSubscriberProvider;

  public SyncWorker_Factory(Provider<NiaPreferencesDataSource> niaPreferencesProvider,
      Provider<RoomResourceRepository> roomRepositoryProvider,
      Provider<MeetingResourceRepository> meetingResourceRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SyncSubscriber> syncSubscriberProvider) {
    this.niaPreferencesProvider = niaPreferencesProvider;
    this.roomRepositoryProvider = roomRepositoryProvider;
    this.meetingResourceRepositoryProvider = meetingResourceRepositoryProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.syncSubscriberProvider = syncSubscriberProvider;
  }

  /**
   * Resolves all six providers in declaration order on every call and passes the results, with the
   * context and parameters, to newInstance.
   */
  public SyncWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, niaPreferencesProvider.get(), roomRepositoryProvider.get(), meetingResourceRepositoryProvider.get(), ioDispatcherProvider.get(), analyticsHelperProvider.get(), syncSubscriberProvider.get());
  }

  /**
   * Static equivalent of the constructor; each call builds a new factory and caches nothing.
   */
  public static SyncWorker_Factory create(Provider<NiaPreferencesDataSource> niaPreferencesProvider,
      Provider<RoomResourceRepository> roomRepositoryProvider,
      Provider<MeetingResourceRepository> meetingResourceRepositoryProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<SyncSubscriber> syncSubscriberProvider) {
    return new SyncWorker_Factory(niaPreferencesProvider, roomRepositoryProvider, meetingResourceRepositoryProvider, ioDispatcherProvider, analyticsHelperProvider, syncSubscriberProvider);
  }

  /**
   * Does no checking; the arguments go straight to the SyncWorker constructor in the same order.
   */
  public static SyncWorker newInstance(Context appContext, WorkerParameters params,
      NiaPreferencesDataSource niaPreferences, RoomResourceRepository roomRepository,
      MeetingResourceRepository meetingResourceRepository, CoroutineDispatcher ioDispatcher,
      AnalyticsHelper analyticsHelper, SyncSubscriber syncSubscriber) {
    return new SyncWorker(appContext, params, niaPreferences, roomRepository, meetingResourceRepository, ioDispatcher, analyticsHelper, syncSubscriber);
  }
}
