/*
 * Implements the CentralStatusWorker assisted factory by passing each create call to a
 * CentralStatusWorker_Factory. That factory adds the injected dependencies to the caller's Context
 * and WorkerParameters. The static methods wrap one instance in an InstanceFactory, so the
 * returned provider always yields that same object.
 */
package com.zalvomex.sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CentralStatusWorker_AssistedFactory_Impl implements CentralStatusWorker_AssistedFactory {
  private final CentralStatusWorker_Factory delegateFactory;

  CentralStatusWorker_AssistedFactory_Impl(CentralStatusWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CentralStatusWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<CentralStatusWorker_AssistedFactory> create(
      CentralStatusWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CentralStatusWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but returns the dagger.internal.Provider type.
   */
  public static dagger.internal.Provider<CentralStatusWorker_AssistedFactory> createFactoryProvider(
      CentralStatusWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CentralStatusWorker_AssistedFactory_Impl(delegateFactory));
  }
}
