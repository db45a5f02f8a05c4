/*
 * Keeps the fully qualified name of LocalSetupDeviceSetupViewModel as the string form of the
 * BindsModule map key, together with a field of that type.
 */
package com.zalvomex.feature.local_setup.device_setup;

public final class LocalSetupDeviceSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.local_setup.device_setup.LocalSetupDeviceSetupViewModel";

  static LocalSetupDeviceSetupViewModel keepFieldType;
}
