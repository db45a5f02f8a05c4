/*
 * Maps the four dark-theme settings to and from their integer wire numbers for protobuf lite, with
 * a lookup map and a range verifier both built on forNumber. UNRECOGNIZED stands for any number
 * outside 0 to 3 and has no number of its own.
 */
package com.zalvomex.core.datastore;

public enum DarkThemeConfigProto
    implements com.google.protobuf.Internal.EnumLite {
  DARK_THEME_CONFIG_UNSPECIFIED(0),
  DARK_THEME_CONFIG_FOLLOW_SYSTEM(1),
  DARK_THEME_CONFIG_LIGHT(2),
  DARK_THEME_CONFIG_DARK(3),
  /**
   * Never produced by forNumber; getNumber throws for it, so callers must check for it before
   * asking for a number.
   */
  UNRECOGNIZED(-1),
  ;

  public static final int DARK_THEME_CONFIG_UNSPECIFIED_VALUE = 0;
  public static final int DARK_THEME_CONFIG_FOLLOW_SYSTEM_VALUE = 1;
  public static final int DARK_THEME_CONFIG_LIGHT_VALUE = 2;
  public static final int DARK_THEME_CONFIG_DARK_VALUE = 3;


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
  public static DarkThemeConfigProto valueOf(int value) {
    return forNumber(value);
  }

  /**
   * @param value The numeric wire value of the corresponding enum entry.
   * @return The enum associated with the given numeric wire value.
   */
  public static DarkThemeConfigProto forNumber(int value) {
    // Numbers 0 to 3 give their entries; any other number, such as -1 or 4, gives null rather than
    // UNRECOGNIZED.
    switch (value) {
      case 0: return DARK_THEME_CONFIG_UNSPECIFIED;
      case 1: return DARK_THEME_CONFIG_FOLLOW_SYSTEM;
      case 2: return DARK_THEME_CONFIG_LIGHT;
      case 3: return DARK_THEME_CONFIG_DARK;
      default: return null;
    }
  }

  public static com.google.protobuf.Internal.EnumLiteMap<DarkThemeConfigProto>
      internalGetValueMap() {
    return internalValueMap;
  }
  /**
   * Shared, stateless lookup that delegates to forNumber, so it also returns null for unknown
   * numbers.
   */
  private static final com.google.protobuf.Internal.EnumLiteMap<
      DarkThemeConfigProto> internalValueMap =
        new com.google.protobuf.Internal.EnumLiteMap<DarkThemeConfigProto>() {
          @java.lang.Override
          public DarkThemeConfigProto findValueByNumber(int number) {
            return DarkThemeConfigProto.forNumber(number);
          }
        };

  public static com.google.protobuf.Internal.EnumVerifier 
      internalGetVerifier() {
    return DarkThemeConfigProtoVerifier.INSTANCE;
  }

  private static final class DarkThemeConfigProtoVerifier implements 
       com.google.protobuf.Internal.EnumVerifier { 
          static final com.google.protobuf.Internal.EnumVerifier           INSTANCE = new DarkThemeConfigProtoVerifier();
          @java.lang.Override
          public boolean isInRange(int number) {
            // A number is in range exactly when forNumber knows it: 2 is accepted, while 7 and -1
            // are not.
            return DarkThemeConfigProto.forNumber(number) != null;
          }
        };

  private final int value;

  private DarkThemeConfigProto(int value) {
    this.value = value;
  }
}
