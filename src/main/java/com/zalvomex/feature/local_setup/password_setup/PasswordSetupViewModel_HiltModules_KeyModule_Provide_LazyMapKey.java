/*
 * Holds the view model's class name as the lazy map key for the KeyModule binding.
 */
package com.zalvomex.feature.local_setup.password_setup;

public final class PasswordSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.local_setup.password_setup.PasswordSetupViewModel";

  static PasswordSetupViewModel keepFieldType;
}
