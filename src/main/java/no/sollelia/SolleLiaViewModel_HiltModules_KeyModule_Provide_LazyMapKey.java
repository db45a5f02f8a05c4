package no.sollelia;

public final class SolleLiaViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must equal SolleLiaViewModel's fully qualified name, or the lazy key misses.
   */
  public static String lazyClassKeyName = "no.sollelia.SolleLiaViewModel";

  /**
   * Never assigned; the declared type ties this key to SolleLiaViewModel.
   */
  static SolleLiaViewModel keepFieldType;
}
