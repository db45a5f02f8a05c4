/*
 * Holds the same class-name string as the BindsModule key holder, for the KeyModule.provide entry.
 */
package com.zalvomex.feature.device_setup;

public final class DeviceSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.device_setup.DeviceSetupViewModel";
  static DeviceSetupViewModel keepFieldType;
}
