/*
 * Implements the CentralReloadSettingsWorker assisted factory by passing each create call on to a
 * CentralReloadSettingsWorker_Factory. That factory supplies the injected dependencies, and the
 * caller supplies the Context and WorkerParameters. Both static methods wrap one such instance in
 * an InstanceFactory, so every get on the returned provider yields that same factory object.
 */
package com.zalvomex.sync.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CentralReloadSettingsWorker_AssistedFactory_Impl implements CentralReloadSettingsWorker_AssistedFactory {
  private final CentralReloadSettingsWorker_Factory delegateFactory;

  CentralReloadSettingsWorker_AssistedFactory_Impl(CentralReloadSettingsWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CentralReloadSettingsWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<CentralReloadSettingsWorker_AssistedFactory> create(
      CentralReloadSettingsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CentralReloadSettingsWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Does the same as create but returns the dagger.internal.Provider type instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<CentralReloadSettingsWorker_AssistedFactory> createFactoryProvider(
      CentralReloadSettingsWorker_Factory delegateFactory) {
    return InstanceFactory.create(new CentralReloadSettingsWorker_AssistedFactory_Impl(delegateFactory));
  }
}
