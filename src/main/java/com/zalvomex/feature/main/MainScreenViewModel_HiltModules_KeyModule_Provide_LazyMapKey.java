/*
 * Holds the fully qualified view model class name used as the lazy class key.
 */
package com.zalvomex.feature.main;

public final class MainScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static MainScreenViewModel keepFieldType = null;
    public static String lazyClassKeyName = "com.zalvomex.feature.main.MainScreenViewModel";
}
