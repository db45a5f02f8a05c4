/*
 * Holds the same class-name key string for the KeyModule provide binding.
 */
package com.zalvomex.feature.about;

public final class AboutViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.about.AboutViewModel";

  static AboutViewModel keepFieldType;
}
