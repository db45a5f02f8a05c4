/*
 * Keeps the view model's fully qualified class name as the string for its map key.
 */
package com.zalvomex.feature.view_settings;

public final class ViewSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.view_settings.ViewSettingsViewModel";

  static ViewSettingsViewModel keepFieldType;
}
