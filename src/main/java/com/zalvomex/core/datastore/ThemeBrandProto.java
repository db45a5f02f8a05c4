package com.zalvomex.core.datastore;

public enum ThemeBrandProto
    implements com.google.protobuf.Internal.EnumLite {
  THEME_BRAND_UNSPECIFIED(0),
  THEME_BRAND_DEFAULT(1),
  THEME_BRAND_ANDROID(2),
  UNRECOGNIZED(-1),
  ;

  public static final int THEME_BRAND_UNSPECIFIED_VALUE = 0;
  public static final int THEME_BRAND_DEFAULT_VALUE = 1;
  public static final int THEME_BRAND_ANDROID_VALUE = 2;


  @java.lang.Override
  public final int getNumber() {
    if (this == UNRECOGNIZED) {
      throw new java.lang.IllegalArgumentException(
          "Can't get the number of an unknown enum value.");
    }
    return value;
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   * @deprecated Use {@link #forNumber(int)} instead.
   */
  @java.lang.Deprecated
  public static ThemeBrandProto valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static ThemeBrandProto forNumber(int value) {
    switch (value) {
      case 0: return THEME_BRAND_UNSPECIFIED;
      case 1: return THEME_BRAND_DEFAULT;
      case 2: return THEME_BRAND_ANDROID;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<ThemeBrandProto>
      internalGetValueMap() {
    return internalValueMap;
  }
  private static final com.google.protobuf.Internal.EnumLiteMap<
      ThemeBrandProto> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<ThemeBrandProto>() {
          @java.lang.Override
          public ThemeBrandProto findValueByNumber(int number) {
            return ThemeBrandProto.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return ThemeBrandProtoVerifier.INSTANCE;
  }

  private static final class ThemeBrandProtoVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new ThemeBrandProtoVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            return ThemeBrandProto.forNumber(number) != null;
          }
        };

  private final int value;

  private ThemeBrandProto(int value) {
    this.value = value;
  }
}
