/*
 * Serves KeyModule's constant true as a Dagger Factory. create always returns one shared instance,
 * built on first use of the nested holder class, and get boxes the value from provide.
 */
package com.zalvomex.feature.view_schedule;

import dagger.internal.Factory;

public final class ViewScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ViewScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ViewScheduleViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ViewScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ViewScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
