/*
 * Records the class name that serves as the lazy map key for the ViewModel binding.
 */
package com.zalvomex.feature.server_setup;

public final class ServerSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.server_setup.ServerSetupViewModel";

  static ServerSetupViewModel keepFieldType;
}
