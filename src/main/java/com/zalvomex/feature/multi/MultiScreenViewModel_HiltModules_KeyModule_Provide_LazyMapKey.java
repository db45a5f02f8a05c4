/*
 * Class-name string for KeyModule's lazy key, plus a static field typed as MultiScreenViewModel.
 */
package com.zalvomex.feature.multi;

public final class MultiScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MultiScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zalvomex.feature.multi.MultiScreenViewModel";
}
