/*
 * Supplies UpdateContext from the ConfigOrchestratorModule singleton, and checkNotNullFromProvides
 * rejects a null return. get() and the static provide method give the same result. create() hands
 * out one factory, built lazily in the holder class.
 */
package com.zalvomex.sync;

import com.zalvomex.sync.common.UpdateContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigOrchestratorModule_ProvideUpdateContextFactory implements Factory<UpdateContext> {
  @Override
  public UpdateContext get() {
    return provideUpdateContext();
  }

  public static ConfigOrchestratorModule_ProvideUpdateContextFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UpdateContext provideUpdateContext() {
    return Preconditions.checkNotNullFromProvides(ConfigOrchestratorModule.INSTANCE.provideUpdateContext());
  }

  private static final class InstanceHolder {
    private static final ConfigOrchestratorModule_ProvideUpdateContextFactory INSTANCE = new ConfigOrchestratorModule_ProvideUpdateContextFactory();
  }
}
