package com.zalvomex.feature.central_server_setup;

/**
 * Exported key for CentralServerSetupViewModel. @see CentralServerSetupViewModel_HiltModules
 */
public final class CentralServerSetupViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the Binds key. Both must name the same class, or the two maps will disagree.
   */
  public static String lazyClassKeyName = "com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel";

  // keepFieldType is used to retain the generic type of the ViewModel.
  @SuppressWarnings("unused")
  static CentralServerSetupViewModel keepFieldType;
}
