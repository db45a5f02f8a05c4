package com.philips.signagesolutions;

/**
 * Model and Version Information
 */
public class ModelVersionInformation {
    /**
     * Get Model Number
     */
    public static final String modelNumber = "A101";
    /**
     * Get Firmware Version
     */
    public static final String fwVersion = "A102";
    /**
     * Get Build Date
     */
    public static final String buildDate = "A103";
    /**
     * Get Implementation Version
     */
    public static final String implementationVersion = "A200";
    /**
     * Get Platform Label
     */
    public static final String platformLabel = "A201";
    /**
     * Get Platform Version
     */
    public static final String platformVersion = "A202";
}
