/*
 * Holds the view model's class name as the lazy key for the KeyModule binding.
 */
package com.zalvomex.feature.local_setup.server_setup;

public final class LocalSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.local_setup.server_setup.LocalSetupViewModel";

  static LocalSetupViewModel keepFieldType;
}
