package com.zalvomex.feature.advanced_settings;

/**
 * Exported key for AdvancedSettingsViewModel. @see AdvancedSettingsViewModel_HiltModules
 */
public final class AdvancedSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same string as the Binds key. Both must name the same class, or the two maps will disagree.
   */
  public static String lazyClassKeyName = "com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel";

  // keepFieldType is used to retain the generic type of the ViewModel.
  @SuppressWarnings("unused")
  static AdvancedSettingsViewModel keepFieldType;
}
