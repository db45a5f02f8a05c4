/*
 * Holds the fully qualified view model name used as the string form of the KeyModule map key, with
 * a field of that type.
 */
package com.zalvomex.feature.local_setup;

public final class LocalSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.local_setup.LocalSetupViewModel";

  static LocalSetupViewModel keepFieldType;
}
