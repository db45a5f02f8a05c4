package com.zalvomex.params;

import java.util.Optional;

public class BuildConfig {
    public static boolean DEBUG;
    public static String APPLICATION_ID;
    public static String BUILD_TYPE;
    public static String FLAVOR;
    public static String FLAVOR_type;
    public static String FLAVOR_device;
    public static String launchActivity;
    public static String google_client_id;
    public static String msgraph_client_id;
    public static String playerDefault;
    public static String url;
    public static String url2;
    public static String url3;
    public static String update;
    public static String token;
    public static String sensorServerUrl;
    public static int VERSION_CODE;
    public static String VERSION_NAME;
    public static String preferenceActivity;

    public static void configure(Class<?> buildConfigClass, String preferenceActivity, String launcherActivity) {

                DEBUG = getBooleanFieldSafe(buildConfigClass, "DEBUG");
                APPLICATION_ID = getStringFieldSafe(buildConfigClass, "APPLICATION_ID");
                BUILD_TYPE = getStringFieldSafe(buildConfigClass, "BUILD_TYPE");
                FLAVOR = getStringFieldSafe(buildConfigClass, "FLAVOR");
                FLAVOR_type = getStringFieldSafe(buildConfigClass, "FLAVOR_type");
                FLAVOR_device = getStringFieldSafe(buildConfigClass, "FLAVOR_device");
                VERSION_CODE = getIntFieldSafe(buildConfigClass, "VERSION_CODE");
                VERSION_NAME = getStringFieldSafe(buildConfigClass, "VERSION_NAME");
                google_client_id = getStringFieldSafe(buildConfigClass, "google_client_id");
                msgraph_client_id = getStringFieldSafe(buildConfigClass, "msgraph_client_id");
                playerDefault = getStringFieldSafe(buildConfigClass, "playerDefault");
                url = getStringFieldSafe(buildConfigClass, "url");
                url2 = getStringFieldSafe(buildConfigClass, "url2");
                url3 = getStringFieldSafe(buildConfigClass, "url3");
                update = getStringFieldSafe(buildConfigClass, "update");
                token = getStringFieldSafe(buildConfigClass, "token");
                sensorServerUrl = getStringFieldSafe(buildConfigClass, "sensorServerUrl");
                BuildConfig.preferenceActivity = preferenceActivity;
                BuildConfig.launchActivity = launcherActivity;
    }

    private static String getStringFieldSafe(Class<?> clazz, String fieldName) {
        try {
            return clazz.getField(fieldName).get(null).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static int getIntFieldSafe(Class<?> clazz, String fieldName) {
        try {
            return Integer.parseInt(clazz.getField(fieldName).get(null).toString());
        } catch (Exception e) {
            return 0;
        }
    }

    private static boolean getBooleanFieldSafe(Class<?> clazz, String fieldName) {
        try {
            return Boolean.parseBoolean(clazz.getField(fieldName).get(null).toString());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isDebug() {
        return DEBUG;
    }

    public static String getApplicationId() {
        return APPLICATION_ID;
    }

    public static String getLaunchActivity() {
        return launchActivity;
    }

    public static boolean isLoopVisit() {
        return FLAVOR_type.contains("loopvisit");
    }

    public static boolean isRootLogicAllowed() {
        String device = Optional.ofNullable(FLAVOR_device).orElse("");
        return !device.startsWith("store") && !device.startsWith("tv");
    }

    public static boolean isPelroTroBridge() {
        return FLAVOR_type.contains("loopviewsonic");
    }

}
