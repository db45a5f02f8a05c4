package no.sollelia.player;

public final class LockedActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal LockedActivityViewModel's fully qualified name, or the lazy key misses.
   */
  public static String lazyClassKeyName = "no.sollelia.player.LockedActivityViewModel";

  /**
   * Never assigned; the declared type ties this key to LockedActivityViewModel.
   */
  static LockedActivityViewModel keepFieldType;
}
