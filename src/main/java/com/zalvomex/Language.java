package com.zalvomex;

/**
 * A language the app is translated into: its code, as the settings store it, and its shown name.
 */
public class Language {
    private final String code;
    private final String name;

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /** Spinners show the name. */
    @Override
    public String toString() {
        return name;
    }
}
