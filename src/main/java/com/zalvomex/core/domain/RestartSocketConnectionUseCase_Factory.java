/*
 * Builds RestartSocketConnectionUseCase objects for Dagger from two providers, one for IUtils and
 * one for RealtimeSyncController. The static create method wraps the providers in a private
 * instance. Each get call then pulls one value from each provider and passes both to newInstance,
 * which calls the use case constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.sync.status.RealtimeSyncController;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RestartSocketConnectionUseCase_Factory implements Factory<RestartSocketConnectionUseCase> {
  private final Provider<IUtils> utilsProvider;

  private final Provider<RealtimeSyncController> realtimeControllerProvider;

  /**
   * Private, so instances come only from create, and the providers stay fixed for the factory's
   * lifetime.
   */
  private RestartSocketConnectionUseCase_Factory(Provider<IUtils> utilsProvider,
      Provider<RealtimeSyncController> realtimeControllerProvider) {
    this.utilsProvider = utilsProvider;
    this.realtimeControllerProvider = realtimeControllerProvider;
  }

  @Override
  public RestartSocketConnectionUseCase get() {
    // Both providers are read on every call, utils first, and newInstance always calls new, so
    // each get returns a fresh use case object.
    return newInstance(utilsProvider.get(), realtimeControllerProvider.get());
  }

  public static RestartSocketConnectionUseCase_Factory create(Provider<IUtils> utilsProvider,
      Provider<RealtimeSyncController> realtimeControllerProvider) {
    return new RestartSocketConnectionUseCase_Factory(utilsProvider, realtimeControllerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the use case without any
   * providers.
   */
  public static RestartSocketConnectionUseCase newInstance(IUtils utils,
      RealtimeSyncController realtimeController) {
    return new RestartSocketConnectionUseCase(utils, realtimeController);
  }
}
