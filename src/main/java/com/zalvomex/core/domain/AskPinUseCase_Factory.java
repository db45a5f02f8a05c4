/*
 * Builds AskPinUseCase objects for Dagger from a sync manager provider and a utils provider; get
 * reads both providers on each call and hands them to newInstance, which runs the constructor.
 */
package com.zalvomex.core.domain;

import com.zalvomex.core.data.util.IUtils;
import com.zalvomex.core.data.util.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AskPinUseCase_Factory implements Factory<AskPinUseCase> {
  private final Provider<SyncManager> syncManagerProvider;

  private final Provider<IUtils> utilsProvider;

  private AskPinUseCase_Factory(Provider<SyncManager> syncManagerProvider,
      Provider<IUtils> utilsProvider) {
    this.syncManagerProvider = syncManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public AskPinUseCase get() {
    // The sync manager is read first, then utils, and a new use case is returned on every call.
    return newInstance(syncManagerProvider.get(), utilsProvider.get());
  }

  public static AskPinUseCase_Factory create(Provider<SyncManager> syncManagerProvider,
      Provider<IUtils> utilsProvider) {
    return new AskPinUseCase_Factory(syncManagerProvider, utilsProvider);
  }

  public static AskPinUseCase newInstance(SyncManager syncManager, IUtils utils) {
    return new AskPinUseCase(syncManager, utils);
  }
}
