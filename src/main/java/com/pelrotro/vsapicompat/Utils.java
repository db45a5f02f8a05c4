/*
 * Converts values between two enum types by matching their toString text, not their ordinal, for a
 * single value, for a list of values, and for the keys of a map.
 */
package com.pelrotro.vsapicompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {
    /**
     * Returns the first target constant whose toString equals the source value's, or null when
     * none matches, so callers must check for null. For example, Left matches a target constant
     * that prints as "Left". A null source throws NullPointerException at the toString call.
     */
    public static <E extends Enum<E>, T extends Enum<T>> T enumMapping(E externalEnum, Class<T> internalEnumClass) {
        for (final T internalEnum : internalEnumClass.getEnumConstants()) {
            if (internalEnum.toString().equals(externalEnum.toString())) {
                return internalEnum;
            }
        }
        return null;
    }

    /**
     * The result follows the target enum's declaration order, not the input order. Duplicates in
     * the input collapse to one entry, and inputs with no same-named target constant are dropped.
     */
    public static <T extends Enum<T>, E extends Enum<E>> List<T> enumListMapping(List<E> externalEnumList, Class<T> internalEnumClass) {
        List<T> internalEnumList = new ArrayList<>();
        for (final T internalEnum : internalEnumClass.getEnumConstants()) {
            for (E externalEnum : externalEnumList) {
                if (internalEnum.toString().equals(externalEnum.toString())) {
                    internalEnumList.add(internalEnum);
                    break;
                }
            }
        }
        return internalEnumList;
    }

    /**
     * Values are carried over unchanged under the matching target key. Source keys with no
     * same-named target constant are dropped together with their values.
     */
    public static <T extends Enum<T>, E extends Enum<E>> Map<T, String> enumMapMapping(Map<E, String> externalEnumMap, Class<T> internalEnumClass) {
        Map<T, String> internalEnumMap = new HashMap<>();
        for (final T internalEnum : internalEnumClass.getEnumConstants()) {
            for (E externalEnum : externalEnumMap.keySet()) {
                if (internalEnum.toString().equals(externalEnum.toString())) {
                    internalEnumMap.put(internalEnum, externalEnumMap.get(externalEnum));
                    break;
                }
            }
        }
        return internalEnumMap;
    }
}
