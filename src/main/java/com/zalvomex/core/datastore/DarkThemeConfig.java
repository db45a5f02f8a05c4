/*
 * Registers no extensions; the registration method leaves the registry untouched.
 */
package com.zalvomex.core.datastore;

public final class DarkThemeConfig {
  private DarkThemeConfig() {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
