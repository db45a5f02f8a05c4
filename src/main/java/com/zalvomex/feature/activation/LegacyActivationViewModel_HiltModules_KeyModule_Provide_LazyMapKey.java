package com.zalvomex.feature.activation;

/**
 * Exported key for LegacyActivationViewModel. @see LegacyActivationViewModel_HiltModules
 */
public final class LegacyActivationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the Binds key. Both entries must name the same class, or the two maps will
   * disagree.
   */
  public static String lazyClassKeyName = "com.zalvomex.feature.activation.LegacyActivationViewModel";

  // keepFieldType is used to retain the generic type of the ViewModel.
  @SuppressWarnings("unused")
  static LegacyActivationViewModel keepFieldType;
}
