package com.pelrotro.vsapicompat;

import android.content.Context;
import android.os.Handler;

import com.pelrotro.vsapi.VSServiceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the service-side power manager with the same singleton pattern as VSPictureManager, so the
 * first Context given to getInstance is the one used.
 */
public class VSPowerManager {

    private static volatile VSPowerManager sPowerManager;

    /**
     * Dereferenced without checks by every method. It is set by the constructor or by
     * setVsService.
     */
    private com.pelrotro.vsapi.VSPowerManager powerManager;

    public void setVsService(Context context) {
        powerManager = (com.pelrotro.vsapi.VSPowerManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_POWER_SERVICE);
    }

    /**
     * Double-checked creation. The context argument is ignored once the instance exists.
     */
    public static VSPowerManager getInstance(Context context) {
        if(sPowerManager == null) {
            synchronized (VSPowerManager.class) {
                if(sPowerManager == null) {
                    sPowerManager = new VSPowerManager(context);
                }
            }
        }
        return sPowerManager;
    }

    VSPowerManager(Context context) {
        setVsService(context);
    }

    /**
     * This API returns whether the device is sleeping.
     */
    public boolean isSleeping() {
        return powerManager.isSleeping();
    }

    /**
     * Force the screen into Suspend Mode.
     * @param enabled The state of the go to sleep mode
     */
    public void goToSleepMode(boolean enabled) {
        powerManager.goToSleepMode(enabled);
    }

    /**
     * This API subscribes to listen to whether the sleep state changes or not.
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnSleepStatusChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISleepStatusChangedCallback callback) {
        powerManager.registerOnSleepStatusChanged(handler, callback);
    }

    /**
     * This API can be used for unsubscribing.
     * @param callback  Callback function
     */
    public void unregisterOnSleepStatusChanged(com.pelrotro.vsapi.VSStatusCallback.ISleepStatusChangedCallback callback) {
        powerManager.unregisterOnSleepStatusChanged(callback);
    }

    /**
     * This API can be used for forcing the system to reboot.
     */
    public void reboot() {
        powerManager.reboot();
    }

    /**
     * Turn off the system
     */
    public void shutdown() {
        powerManager.shutdown();
    }

    /**
     * This API can be used for setting ScreenPower
     * @param enabled Enable the screen power
     */
    public void setScreenPowerEnabled(boolean enabled) {
        powerManager.setScreenPowerEnabled(enabled);
    }

    /**
     * This API can be used for getting ScreenPower
     */
    public boolean getScreenPowerEnabled(){
        return powerManager.getScreenPowerEnabled();
    }

    /**
     * This API can be used for getting the list of power schedules.
     */
    public JSONArray getPowerSchedule(){
        return powerManager.getPowerSchedule();
    }

    /**
     * This API can be used for updating Power Schedule
     * @param lightOffList  Used for adding/modifying power schedules
     */
    public void updatePowerSchedule(JSONObject lightOffList){
        powerManager.updatePowerSchedule(lightOffList);
    }

    /**
     * This API can be used for deleting power schedules.
     * @param removeDeviceId  Identifies the power schedules to delete
     */
    public void removePowerSchedule(String removeDeviceId){
        powerManager.removePowerSchedule(removeDeviceId);
    }

    /**
     * This API can be used for getting the current mode of BootMode.
     * @return BootMode
     */
    public BootMode getBootMode(){
        // The result is converted with Utils.enumMapping, so callers should allow for null, as
        // setBootMode does in the opposite direction.
        return Utils.enumMapping(powerManager.getBootMode(), BootMode.class);
    }

    /**
     * This API can be called to turn off the system, optionally after showing a countdown dialogue.
     * @param countdownMsgEnabled  Whether the countdown dialogue is shown
     * @param timeoutInSecond      The timeout in seconds
     * @deprecated
     */
    @Deprecated
    public void shutdownWithDialogue(boolean countdownMsgEnabled, int timeoutInSecond) {
        powerManager.shutdownWithDialogue(countdownMsgEnabled, timeoutInSecond);
    }

    /**
     * This API is used for set the current mode of BootMode.
     * @param bootMode It specifies BootMode as normal-boot, secure-boot, or no-android-boot.
     */
    public void setBootMode(BootMode bootMode){
        // An unconvertible boot mode is ignored: nothing is sent to the service and nothing is
        // reported.
        com.pelrotro.vsapi.VSPowerManager.BootMode vsBootMode = Utils.enumMapping(bootMode, com.pelrotro.vsapi.VSPowerManager.BootMode.class);
        if(vsBootMode != null) {
            powerManager.setBootMode(vsBootMode);
        }
    }

    /**
     * Converted to the service-side BootMode through Utils.enumMapping.
     */
    public enum BootMode {
        NORMAL,
        SECURED,
        NO_ANDROID
    }
}
