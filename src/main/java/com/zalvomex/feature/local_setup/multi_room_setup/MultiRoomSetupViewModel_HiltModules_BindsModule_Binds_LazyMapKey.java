/*
 * Holds the view model's class name as the lazy map key for the BindsModule binding.
 */
package com.zalvomex.feature.local_setup.multi_room_setup;

public final class MultiRoomSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.local_setup.multi_room_setup.MultiRoomSetupViewModel";

  static MultiRoomSetupViewModel keepFieldType;
}
