/*
 * Singleton over the vsapi control service that keeps its own Position, LauncherMode and VSKeyItem
 * enums. It translates them by constant name through Utils.enumMapping before forwarding a call,
 * and translates the service's values back for getters. A value with no same-named counterpart
 * makes a forwarding call do nothing, and makes a getter return null.
 */
package com.pelrotro.vsapicompat;

import android.content.Context;

import com.pelrotro.vsapi.VSServiceManager;

public class VSControlManager {
    /**
     * volatile makes a fully constructed instance visible to other threads in the double-checked
     * lock of getInstance.
     */
    private static volatile VSControlManager sVsControlManager = null;
    com.pelrotro.vsapi.VSControlManager controlManager;

    public void setVsService(Context context) {
        controlManager = (com.pelrotro.vsapi.VSControlManager)VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_CONTROL_SERVICE);
    }

    /**
     * Only the first caller's context is used to fetch the service. Later calls ignore it.
     */
    public static VSControlManager getInstance(Context context) {
        if (sVsControlManager == null) {
            synchronized (VSControlManager.class) {
                if (sVsControlManager == null) {
                    sVsControlManager = new VSControlManager(context);
                }
            }
        }
        return sVsControlManager;
    }
    VSControlManager(Context context) {
        setVsService(context);
    }
    /**
     * Constant names here must match the toString of the vsapi Position constants. A renamed
     * constant stops mapping and turns the switch calls into silent no-ops.
     */
    public enum Position {
        Left,
        Right
    }
    public enum LauncherMode {
        Education,
        Corporate,
        WCD
    }
    @Deprecated
    public LauncherMode getLauncherMode(){
        // Returns null when the service's mode has no same-named constant in LauncherMode.
        return Utils.enumMapping(controlManager.getLauncherMode(), LauncherMode.class);
    }

    public void switchToSettings(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        // A null result means no vsapi Position shares the name, so the request is dropped without
        // any error.
        if (pos != null)
            controlManager.switchToSettings(pos);
    }
    public void switchToOSDSettings(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if (pos != null)
            controlManager.switchToOSDSettings(pos);
    }
    /**
     * Follows the same map-then-check pattern as the other switch methods, so an unmatched
     * position does nothing.
     */
    public void switchToDataTimeSettings(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position,
                com.pelrotro.vsapi.VSControlManager.Position.class);
        if (pos != null)
            controlManager.switchToDataTimeSettings(pos);
    }
    @Deprecated
    public void switchToVGATab(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position,
                com.pelrotro.vsapi.VSControlManager.Position.class);
        if (pos != null)
         controlManager.switchToVGATab(pos);
    }
    @Deprecated
    public void switchToAudioTab(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if (pos != null)
            controlManager.switchToAudioTab(pos);
    }
    @Deprecated
    public void switchToDisplayTab(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if (pos != null)
            controlManager.switchToDisplayTab(pos);
    }
    public void switchToEthernetSettings(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if (pos != null)
            controlManager.switchToEthernetSettings(pos);
    }
    public void switchToWifiSettings(Position position){
        com.pelrotro.vsapi.VSControlManager.Position pos = Utils.enumMapping(position, com.pelrotro.vsapi.VSControlManager.Position.class);
        if (pos != null)
            controlManager.switchToWifiSettings(pos);
    }
    @Deprecated
    public String getSettingsPackageName(){
        // These deprecated calls pass straight through and need no enum translation.
        return controlManager.getSettingsPackageName();
    }
    @Deprecated
    public void openFileWithFileBrowser(String path){
        controlManager.openFileWithFileBrowser(path);
    }
    @Deprecated
    public String getFileBrowserPackageName(){
        return controlManager.getFileBrowserPackageName();
    }
    /**
     * Each name must match a vsapi VSKeyItem constant's toString for sendVSKeyEvent to forward it.
     */
    public enum VSKeyItem
    {
        MENU,
        UP,
        DOWN,
        LEFT,
        RIGHT,
        ENTER,
        AUTO,
        BLANK,
        SOURCE,
        FREEZE,
        MUTE,
        EXIT;

        private VSKeyItem()
        {
        }
    }

    /**
     * For example, MUTE is forwarded as the vsapi key that prints as "MUTE". If no such key
     * exists, no event is sent.
     */
    public void sendVSKeyEvent(VSKeyItem key){
        com.pelrotro.vsapi.VSControlManager.VSKeyItem item = Utils.enumMapping(key, com.pelrotro.vsapi.VSControlManager.VSKeyItem.class);
        if (item != null)
            controlManager.sendVSKeyEvent(item);
    }
}
