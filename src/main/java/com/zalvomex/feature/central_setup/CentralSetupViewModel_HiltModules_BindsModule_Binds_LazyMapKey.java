/*
 * Holds the view model's fully qualified class name as a string, matching the LazyClassKey on
 * BindsModule.binds.
 */
package com.zalvomex.feature.central_setup;

public final class CentralSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.central_setup.CentralSetupViewModel";
  static CentralSetupViewModel keepFieldType;
}
