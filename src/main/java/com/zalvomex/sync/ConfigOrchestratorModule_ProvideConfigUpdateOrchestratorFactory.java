/*
 * A Factory that supplies the ConfigUpdateOrchestrator from the ConfigOrchestratorModule
 * singleton. get() calls the static provide method, which passes the module's result through
 * checkNotNullFromProvides, so a null from the module fails there. create() returns one shared
 * factory.
 */
package com.zalvomex.sync;

import com.zalvomex.sync.common.ConfigUpdateOrchestrator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigOrchestratorModule_ProvideConfigUpdateOrchestratorFactory implements Factory<ConfigUpdateOrchestrator> {
  @Override
  public ConfigUpdateOrchestrator get() {
    return provideConfigUpdateOrchestrator();
  }

  public static ConfigOrchestratorModule_ProvideConfigUpdateOrchestratorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigUpdateOrchestrator provideConfigUpdateOrchestrator() {
    return Preconditions.checkNotNullFromProvides(ConfigOrchestratorModule.INSTANCE.provideConfigUpdateOrchestrator());
  }

  /**
   * The holder class is initialised on first access, so the shared factory is built lazily the
   * first time create() runs.
   */
  private static final class InstanceHolder {
    private static final ConfigOrchestratorModule_ProvideConfigUpdateOrchestratorFactory INSTANCE = new ConfigOrchestratorModule_ProvideConfigUpdateOrchestratorFactory();
  }
}
