package com.zalvomex.core.datastore;

public interface UserPreferencesOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  int getThemeBrandValue();
  com.zalvomex.core.datastore.ThemeBrandProto getThemeBrand();

  int getDarkThemeConfigValue();
  com.zalvomex.core.datastore.DarkThemeConfigProto getDarkThemeConfig();

  boolean getUseDynamicColor();

  boolean getShouldHideOnboarding();
}
