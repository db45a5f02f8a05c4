package com.zalvomex.feature.activation;

/**
 * Exported key for LegacyActivationViewModel. @see LegacyActivationViewModel_HiltModules
 */
public final class LegacyActivationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the view model's fully qualified class name, because map keys are matched by this
   * string.
   */
  public static String lazyClassKeyName = "com.zalvomex.feature.activation.LegacyActivationViewModel";

  // keepFieldType is used to retain the generic type of the ViewModel.
  @SuppressWarnings("unused")
  static LegacyActivationViewModel keepFieldType;
}
