package com.zalvomex.feature.advanced_settings;

/**
 * Exported key for AdvancedSettingsViewModel. @see AdvancedSettingsViewModel_HiltModules
 */
public final class AdvancedSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal AdvancedSettingsViewModel's fully qualified class name, because map keys are
   * matched by this string.
   */
  public static String lazyClassKeyName = "com.zalvomex.feature.advanced_settings.AdvancedSettingsViewModel";

  // keepFieldType is used to retain the generic type of the ViewModel.
  @SuppressWarnings("unused")
  static AdvancedSettingsViewModel keepFieldType;
}
