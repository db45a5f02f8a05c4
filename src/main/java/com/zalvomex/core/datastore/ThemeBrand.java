/*
 * Holds no extensions; registering them into a registry does nothing.
 */
package com.zalvomex.core.datastore;

public final class ThemeBrand {
  private ThemeBrand() {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
