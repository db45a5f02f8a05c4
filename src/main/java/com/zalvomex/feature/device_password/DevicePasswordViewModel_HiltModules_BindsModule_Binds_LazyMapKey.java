/*
 * Holds the view model's fully qualified class name as a string, matching the LazyClassKey on
 * BindsModule.binds.
 */
package com.zalvomex.feature.device_password;

public final class DevicePasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.device_password.DevicePasswordViewModel";
  static DevicePasswordViewModel keepFieldType;
}
