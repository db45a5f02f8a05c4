/*
 * Factory<Boolean> for KeyModule's marker entry; both get() and the static provide() forward to
 * KeyModule.provide(), which returns true.
 */
package com.zalvomex.feature.new_meeting;

import dagger.internal.Factory;

public final class NewMeetingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NewMeetingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the one shared instance, built lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NewMeetingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NewMeetingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewMeetingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
