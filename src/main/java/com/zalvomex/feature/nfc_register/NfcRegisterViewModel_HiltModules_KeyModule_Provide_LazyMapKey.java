/*
 * Records the class name under which KeyModule's true value is keyed in the map.
 */
package com.zalvomex.feature.nfc_register;

public final class NfcRegisterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zalvomex.feature.nfc_register.NfcRegisterViewModel";

  static NfcRegisterViewModel keepFieldType;
}
