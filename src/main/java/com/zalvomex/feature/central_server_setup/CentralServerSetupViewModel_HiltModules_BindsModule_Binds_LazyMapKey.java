package com.zalvomex.feature.central_server_setup;

/**
 * Exported key for CentralServerSetupViewModel. @see CentralServerSetupViewModel_HiltModules
 */
public final class CentralServerSetupViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal CentralServerSetupViewModel's fully qualified class name, because map keys are
   * matched by this string.
   */
  public static String lazyClassKeyName = "com.zalvomex.feature.central_server_setup.CentralServerSetupViewModel";

  // keepFieldType is used to retain the generic type of the ViewModel.
  @SuppressWarnings("unused")
  static CentralServerSetupViewModel keepFieldType;
}
