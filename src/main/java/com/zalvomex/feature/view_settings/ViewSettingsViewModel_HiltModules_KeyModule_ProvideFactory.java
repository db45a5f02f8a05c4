/*
 * Serves KeyModule's constant true as a Dagger Factory. create always returns one shared instance,
 * built on first use of the nested holder class, and get boxes the value from provide.
 */
package com.zalvomex.feature.view_settings;

import dagger.internal.Factory;

public final class ViewSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ViewSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ViewSettingsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ViewSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
