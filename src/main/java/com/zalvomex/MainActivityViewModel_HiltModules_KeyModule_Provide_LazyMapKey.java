package com.zalvomex;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal MainActivityViewModel's fully qualified name, or the lazy key misses.
   */
  public static String lazyClassKeyName = "com.zalvomex.MainActivityViewModel";

  /**
   * Never assigned; the declared type ties this key to MainActivityViewModel.
   */
  static MainActivityViewModel keepFieldType;
}
