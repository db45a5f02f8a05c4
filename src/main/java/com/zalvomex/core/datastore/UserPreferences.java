package com.zalvomex.core.datastore;

/**
 * The stored user preferences (proto3, lite runtime): theme brand, dark theme config, dynamic
 * colour and whether onboarding is hidden. Fields 1 to 4, in that order.
 */
public final class UserPreferences extends
    com.google.protobuf.GeneratedMessageLite<
        UserPreferences, UserPreferences.Builder> implements
    UserPreferencesOrBuilder {
  private UserPreferences() {
  }
  public static final int THEME_BRAND_FIELD_NUMBER = 1;
  private int themeBrand_;
  @java.lang.Override
  public int getThemeBrandValue() {
    return themeBrand_;
  }
  @java.lang.Override
  public com.zalvomex.core.datastore.ThemeBrandProto getThemeBrand() {
    com.zalvomex.core.datastore.ThemeBrandProto result = com.zalvomex.core.datastore.ThemeBrandProto.forNumber(themeBrand_);
    return result == null ? com.zalvomex.core.datastore.ThemeBrandProto.UNRECOGNIZED : result;
  }
  private void setThemeBrand(com.zalvomex.core.datastore.ThemeBrandProto value) {
    themeBrand_ = value.getNumber();
  }

  public static final int DARK_THEME_CONFIG_FIELD_NUMBER = 2;
  private int darkThemeConfig_;
  @java.lang.Override
  public int getDarkThemeConfigValue() {
    return darkThemeConfig_;
  }
  @java.lang.Override
  public com.zalvomex.core.datastore.DarkThemeConfigProto getDarkThemeConfig() {
    com.zalvomex.core.datastore.DarkThemeConfigProto result = com.zalvomex.core.datastore.DarkThemeConfigProto.forNumber(darkThemeConfig_);
    return result == null ? com.zalvomex.core.datastore.DarkThemeConfigProto.UNRECOGNIZED : result;
  }
  private void setDarkThemeConfig(com.zalvomex.core.datastore.DarkThemeConfigProto value) {
    darkThemeConfig_ = value.getNumber();
  }

  public static final int USE_DYNAMIC_COLOR_FIELD_NUMBER = 3;
  private boolean useDynamicColor_;
  @java.lang.Override
  public boolean getUseDynamicColor() {
    return useDynamicColor_;
  }
  private void setUseDynamicColor(boolean value) {
    useDynamicColor_ = value;
  }

  public static final int SHOULD_HIDE_ONBOARDING_FIELD_NUMBER = 4;
  private boolean shouldHideOnboarding_;
  @java.lang.Override
  public boolean getShouldHideOnboarding() {
    return shouldHideOnboarding_;
  }
  private void setShouldHideOnboarding(boolean value) {
    shouldHideOnboarding_ = value;
  }

  public static com.zalvomex.core.datastore.UserPreferences parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.zalvomex.core.datastore.UserPreferences, Builder> implements
      com.zalvomex.core.datastore.UserPreferencesOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    @java.lang.Override
    public int getThemeBrandValue() {
      return instance.getThemeBrandValue();
    }
    @java.lang.Override
    public com.zalvomex.core.datastore.ThemeBrandProto getThemeBrand() {
      return instance.getThemeBrand();
    }
    public Builder setThemeBrand(com.zalvomex.core.datastore.ThemeBrandProto value) {
      copyOnWrite();
      instance.setThemeBrand(value);
      return this;
    }

    @java.lang.Override
    public int getDarkThemeConfigValue() {
      return instance.getDarkThemeConfigValue();
    }
    @java.lang.Override
    public com.zalvomex.core.datastore.DarkThemeConfigProto getDarkThemeConfig() {
      return instance.getDarkThemeConfig();
    }
    public Builder setDarkThemeConfig(com.zalvomex.core.datastore.DarkThemeConfigProto value) {
      copyOnWrite();
      instance.setDarkThemeConfig(value);
      return this;
    }

    @java.lang.Override
    public boolean getUseDynamicColor() {
      return instance.getUseDynamicColor();
    }
    public Builder setUseDynamicColor(boolean value) {
      copyOnWrite();
      instance.setUseDynamicColor(value);
      return this;
    }

    @java.lang.Override
    public boolean getShouldHideOnboarding() {
      return instance.getShouldHideOnboarding();
    }
    public Builder setShouldHideOnboarding(boolean value) {
      copyOnWrite();
      instance.setShouldHideOnboarding(value);
      return this;
    }
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.zalvomex.core.datastore.UserPreferences();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "themeBrand_",
            "darkThemeConfig_",
            "useDynamicColor_",
            "shouldHideOnboarding_",
          };
          // proto3, 4 fields numbered 1 to 4: two enums (type 12), two bools (type 7)
          java.lang.String info =
              "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\f\u0002\f\u0003" +
              "\u0007\u0004\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.zalvomex.core.datastore.UserPreferences> parser = PARSER;
        if (parser == null) {
          synchronized (com.zalvomex.core.datastore.UserPreferences.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.zalvomex.core.datastore.UserPreferences>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final com.zalvomex.core.datastore.UserPreferences DEFAULT_INSTANCE;
  static {
    UserPreferences defaultInstance = new UserPreferences();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      UserPreferences.class, defaultInstance);
  }

  public static com.zalvomex.core.datastore.UserPreferences getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserPreferences> PARSER;
}
