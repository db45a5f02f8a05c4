package com.pelrotro.vsapicompat;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;

import com.pelrotro.vsapi.VSServiceManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Wraps the vsapi system manager. Most calls are forwarded unchanged, this class's enums are
 * translated to and from their vsapi counterparts, and calls that need a newer device API are
 * skipped or answered with empty values.
 */
public class VSSystemManager {

    private static final String TAG = "VSSystemManager";
    private com.pelrotro.vsapi.VSSystemManager systemManager;

    private static volatile VSSystemManager sSystemManager;

    /**
     * Rebinds the wrapper to the service found through this context. Every other method delegates
     * to the field set here.
     */
    public void setVsService(Context context) {
        systemManager = (com.pelrotro.vsapi.VSSystemManager)VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_SYSTEM_SERVICE);
    }

    /**
     * Only the first call's context is used. Later calls return the same instance whatever context
     * they pass.
     */
    public static VSSystemManager getInstance(Context context) {
        if (sSystemManager == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from each building an instance.
            synchronized (VSSystemManager.class) {
                if (sSystemManager == null) {
                    sSystemManager = new VSSystemManager(context);
                }
            }
        }
        return sSystemManager;
    }

    /**
     * Package-private, so code outside the package goes through getInstance.
     */
    VSSystemManager(Context context) {
        setVsService(context);
    }

    public boolean installApp(String pathname) {
        return systemManager.installApp(pathname);
    }

    public boolean uninstallApp(String name) {
        return systemManager.uninstallApp(name);
    }

    public void factoryReset() {
        systemManager.factoryReset();
    }

    /**
     * Returns the value of the given key. If the key does not exist
     * return def.
     *
     * @param key the key of the setting to retrieve.
     * @param def value to return if the setting is not defined.
     * @return  Value of the key preference.
     */
    public String getSystemProperties(String key, String def) {
        return systemManager.getSystemProperties(key, def);
    }

    /**
     * Returns the value of the given key. If the key does not exist
     * return def.
     *
     * @param key the key of the setting to retrieve.
     * @param def value to return if the setting is not defined.
     * @return  Value of the key preference.
     */
    public int getSystemProperties(String key, int def) {
        return systemManager.getSystemProperties(key, def);
    }

    /**
     * Returns the value of the given key. If the key does not exist
     * return def.
     *
     * @param key the key of the setting to retrieve.
     * @param def value to return if the setting is not defined.
     * @return  Value of the key preference.
     */
    public long getSystemProperties(String key, long def) {
        return systemManager.getSystemProperties(key, def);
    }

    /**
     * Returns the value of the given key. If the key does not exist
     * return def.
     *
     * @param key the key of the setting to retrieve.
     * @param def value to return if the setting is not defined.
     * @return  Value of the key preference.
     */
    public boolean getSystemProperties(String key, boolean def) {
        return systemManager.getSystemProperties(key, def);
    }

    public String getBuildNumber() {
        return systemManager.getBuildNumber();
    }

    public String getSerialNumber() {
        return systemManager.getSerialNumber();
    }

    /**
     * get system running time.
     *
     * @return running time string.
     */
    public String getRunningTime() {
        return systemManager.getRunningTime();
    }

    /**
     * Set asset tag for device
     *
     * @param assettag target asset tag.
     */
    public void setAssetTag(String assettag) {
        systemManager.setAssetTag(assettag);
    }

    /**
     * get device asset tag
     *
     * @return device asset tag.
     */
    public String getAssetTag() {
        return systemManager.getAssetTag();
    }

    /**
     * Control where the install unknown source enabled.
     *
     * @param enable True for enble, false for disable.
     */
    @Deprecated
    public void setUnknownSourceEnabled(boolean enable) {
        systemManager.setUnknownSourceEnabled(enable);
    }

    /**
     * get where the install enabled.
     *
     * @return True for enable, false for disable.
     */
    @Deprecated
    public boolean getUnknownSourceEnabled() {
        return systemManager.getUnknownSourceEnabled();
    }

    /**
     * Control physical button enable/disable
     *
     * @param enable True for enble, false for disable.
     */
    public void setPhysicalButtonEnabled(boolean enable) {
        systemManager.setPhysicalButtonEnabled(enable);
    }

    /**
     * get where the physical enabled.
     *
     * @return True for enable, false for disable.
     */
    public boolean getPhysicalButtonEnabled() {
        return systemManager.getPhysicalButtonEnabled();
    }

    /**
     * Control menu lock enable/disable
     *
     * @param enable True for enable, false for disable.
     */
    public void setMenuLockEnabled(boolean enable) {
        systemManager.setMenuLockEnabled(enable);
    }

    /**
     * get where the menu lock enabled.
     *
     * @return True for enable, false for disable.
     */
    public boolean getMenuLockEnabled() {
        return systemManager.getMenuLockEnabled();
    }

    /**
     *  Add full screen no touch area for different area.
     * @param action target area for no touch.
     *
     */
    public void addNoTouchAreaFullScreen(NoTouchAreaType action) {
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType noTouchAreaType =
                Utils.<NoTouchAreaType, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType>
                        enumMapping(action, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        // A null mapping result drops the call without any log, and the device is left unchanged.
        if (noTouchAreaType != null) {
            systemManager.addNoTouchAreaFullScreen(noTouchAreaType);
        }
    }

    /**
     *  Remove full screen no touch area for different area.
     * @param action target area to remove for no touch.
     *
     */
    public void removeNoTouchAreaFullScreen(NoTouchAreaType action) {
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType noTouchAreaType =
                Utils.<NoTouchAreaType, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType>
                        enumMapping(action, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        if (noTouchAreaType != null) {
            systemManager.removeNoTouchAreaFullScreen(noTouchAreaType);
        }
    }

    /**
     *  Add no touch area for different area.
     * @param action target area for no touch.
     * @param rect target area for no touch.
     *
     */
    public void addNoTouchArea(NoTouchAreaType action, Rect rect) {
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType noTouchAreaType =
                Utils.<NoTouchAreaType, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType>
                        enumMapping(action, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        // The rect is forwarded as given. Only the area type is translated.
        if (noTouchAreaType != null) {
            systemManager.addNoTouchArea(noTouchAreaType, rect);
        }
    }

    /**
     *  Remove no touch area for different area.
     * @param action target area to remove for no touch.
     *
     */
    public void removeNoTouchArea(NoTouchAreaType action) {
        com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType noTouchAreaType =
                Utils.<NoTouchAreaType, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType>
                        enumMapping(action, com.pelrotro.vsapi.VSSystemManager.NoTouchAreaType.class);
        if (noTouchAreaType != null) {
            systemManager.removeNoTouchArea(noTouchAreaType);
        }
    }

    /**
     *  Query current no touch mode. true for screen no touch,  false for none-full screen.
     *
     *
     */
    public boolean isNoTouchAreaFullScreen() {
        return systemManager.isNoTouchAreaFullScreen();
    }

    /**
     * Set password for screen lock feature.
     * @param password target password
     *
     */
    public void setScreenLockPassword(String password) {
        systemManager.setScreenLockPassword(password);
    }

    /**
     * Query password for screen lock feature.
     *
     * @return return password.
     */
    public String getScreenLockPassword() {
        return systemManager.getScreenLockPassword();
    }

    /**
     * Query password for app setting
     *
     * @return return password, or a notice message if the device API is older than 1.4.
     */
    public String getAppSettingPassword() {
        // greaterThen also accepts equal versions, so a device at exactly 1.4.0 gets the real
        // password.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            return systemManager.getAppSettingPassword();
        }
        // On older devices this notice text comes back in place of a password. Callers can tell it
        // apart only by comparing the text.
        return "API-getAppSettingPassword not available, device api<1.4";
    }

    /**
     * Set password for app setting.
     * @param password target password
     *
     */
    public void setAppSettingPassword(String password) {
        systemManager.setAppSettingPassword(password);
    }

    /**
     * Turn on/off password check for app setting.
     *
     */
    public void setAppSettingPasswordEnable(boolean enable) {
        systemManager.setAppSettingPasswordEnable(enable);
    }

    /**
     * Get password check status for app setting.
     *
     */
    public boolean getAppSettingPasswordEnable() {
        return systemManager.getAppSettingPasswordEnable();
    }

    public void cleanAppSettingPassword() {
        systemManager.cleanAppSettingPassword();
    }

    /**
     *  Check whether is in privacy status
     * @return return true if in privacy status, else return false.
     *
     */
    @Deprecated
    public boolean isPrivacyEnabled() {
        return systemManager.isPrivacyEnabled();
    }

    /**
     *  Set/Unset privacy mode for screen lock feature.
     * @param enabled target privacy status.
     *
     */
    @Deprecated
    public void setPrivacyEnabled(boolean enabled) {
        systemManager.setPrivacyEnabled(enabled);
    }

    /**
     *  Get energy star mode.
     * @return return true for energy star mode is on.
     *
     */
    public boolean isEnergyStarMode() {
        // From 1.11.2 on, the mode is read from the ECO_MODE preference and the value is unboxed.
        // The stored value must therefore be a Boolean.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_2)){
            return (boolean)getSystemPreference("ECO_MODE", false);
        }
        return systemManager.isEnergyStarMode();
    }

    /**
     *  Set energy star mode.
     * @param enabled target energy star mode.
     *
     */
    public void setEnergyStarMode(boolean enabled) {
        // From 1.11.2 on, the mode is written twice, to the preference first and then through the
        // direct setter below. Older devices get only the direct setter.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_2)){
            setSystemPreference("ECO_MODE", enabled);
        }
        systemManager.setEnergyStarMode(enabled);
    }

    /**
     *  Get app enable status.
     * @param packageName target package name for check.
     * @return return true for app is enabled.
     *
     */
    public boolean isAppEnable(String packageName) {
        return systemManager.isAppEnable(packageName);
    }

    /**
     *  Set target app to enable/disable.
     * @param packageName target package name for check.
     * @param enabled app enable status.
     *
     */
    public void setAppEnable(String packageName, boolean enabled) {
        systemManager.setAppEnable(packageName, enabled);
    }

    /**
     *  register app enable changed event for other app.
     * @param handler target app handler.
     * @param iStatusChangedStringCallback callback interface for JSON data.
     *
     */
    public void registerAppEnableChanged(Handler handler,
                                         com.pelrotro.vsapi.VSStatusCallback.IStatusChangedJsonCallback iStatusChangedStringCallback) {
        // Below 1.10.0 the registration is skipped without notice, so the callback never fires.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_10_0)){
            systemManager.registerAppEnableChanged(handler, iStatusChangedStringCallback);
        }
    }

    /**
     *  unregister app enable changed event from other app.
     * @param handler target app handler.
     *
     */
    public void unRegisterAppEnableChanged(Handler handler) {
        // Below 1.10.0 this does nothing, matching the skipped registration.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_10_0)){
            systemManager.unRegisterAppEnableChanged(handler);
        }
    }

    /**
     * Write system preference value.
     *
     * @param key the key of the preference you want to write;
     *            should not be null.
     * @param value value you want to write;
     *            should not be null.
     */
    public void setSystemPreference(String key, Object value) {
        // Enum values are translated to the vsapi enum of the same simple name. Any other value,
        // including null, is passed through unchanged.
        if (isEnumType(value)) {
            com.pelrotro.vsapi.VSSystemManager.StandByMode standByMode = null;
            com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort autoSwitchInputPort = null;
            com.pelrotro.vsapi.VSSystemManager.NoSignalAction noSignalAction = null;
            com.pelrotro.vsapi.VSSystemManager.ToolBarMode toolBarMode = null;
            String valuesName = value.getClass().getSimpleName();
            // The switch is on the value's simple class name, and each case casts to this class's
            // nested enum. Only this class's own enums are accepted here.
            switch (valuesName) {
                case "StandByMode":
                    StandByMode StandByModeValue = (StandByMode)value;
                    standByMode = Utils.<StandByMode, com.pelrotro.vsapi.VSSystemManager.StandByMode>
                            enumMapping(StandByModeValue, com.pelrotro.vsapi.VSSystemManager.StandByMode.class);
                    break;
                case "AutoSwitchInputPort":
                    AutoSwitchInputPort AutoSwitchInputPortValue = (AutoSwitchInputPort)value;
                    autoSwitchInputPort = Utils.<AutoSwitchInputPort, com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort>
                            enumMapping(AutoSwitchInputPortValue, com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort.class);
                    break;
                case "NoSignalAction":
                    NoSignalAction NoSignalActionValue = (NoSignalAction)value;
                    noSignalAction = Utils.<NoSignalAction, com.pelrotro.vsapi.VSSystemManager.NoSignalAction>
                            enumMapping(NoSignalActionValue, com.pelrotro.vsapi.VSSystemManager.NoSignalAction.class);
                    break;
                case "ToolBarMode":
                    ToolBarMode ToolBarModeValue = (ToolBarMode)value;
                    toolBarMode = Utils.<ToolBarMode, com.pelrotro.vsapi.VSSystemManager.ToolBarMode>
                            enumMapping(ToolBarModeValue, com.pelrotro.vsapi.VSSystemManager.ToolBarMode.class);
                    break;
                default:
                    Log.e(TAG, "setSystemPreference: unknown enum type");
                    // Unlisted enum types are logged and never written.
                    return;
            }
            // At most one of these is non-null, so only one write happens.
            if (standByMode != null) {
                systemManager.setSystemPreference(key, standByMode);
            } else if (autoSwitchInputPort != null) {
                systemManager.setSystemPreference(key, autoSwitchInputPort);
            } else if (noSignalAction != null) {
                systemManager.setSystemPreference(key, noSignalAction);
            } else if (toolBarMode != null) {
                systemManager.setSystemPreference(key, toolBarMode);
            } else {
                // This branch runs when the matching translation gave null. The value is logged
                // and not written.
                Log.e(TAG, "setSystemPreference: unknown enum type");
            }
        } else {
            systemManager.setSystemPreference(key, value);
        }
    }

    /**
     * Read the system preference with key, if not exist
     * return the default value.
     *
     * @param key the key of the preference you want to read;
     *            should not be null.
     * @param defValue default value you want to get;
     *            should not be null.
     *
     * @return the value of type Object that you want to read.
     */
    public Object getSystemPreference(String key, Object defValue) {
        com.pelrotro.vsapi.VSSystemManager.StandByMode standByMode = null;
        com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort autoSwitchInputPort = null;
        com.pelrotro.vsapi.VSSystemManager.NoSignalAction noSignalAction = null;
        com.pelrotro.vsapi.VSSystemManager.ToolBarMode toolBarMode = null;
        // The default is translated first so the device gets a default of its own enum type.
        if (isEnumType(defValue)) {
            String valuesName = defValue.getClass().getSimpleName();
            switch (valuesName) {
                case "StandByMode":
                    StandByMode StandByModeValue = (StandByMode)defValue;
                    standByMode = Utils.<StandByMode, com.pelrotro.vsapi.VSSystemManager.StandByMode>
                            enumMapping(StandByModeValue, com.pelrotro.vsapi.VSSystemManager.StandByMode.class);
                    // If the translation gives null, the device is queried with a null default.
                    defValue = standByMode;
                    break;
                case "AutoSwitchInputPort":
                    AutoSwitchInputPort AutoSwitchInputPortValue = (AutoSwitchInputPort)defValue;
                    autoSwitchInputPort = Utils.<AutoSwitchInputPort, com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort>
                            enumMapping(AutoSwitchInputPortValue, com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort.class);
                    defValue = autoSwitchInputPort;
                    break;
                case "NoSignalAction":
                    NoSignalAction NoSignalActionValue = (NoSignalAction)defValue;
                    noSignalAction = Utils.<NoSignalAction, com.pelrotro.vsapi.VSSystemManager.NoSignalAction>
                            enumMapping(NoSignalActionValue, com.pelrotro.vsapi.VSSystemManager.NoSignalAction.class);
                    defValue = noSignalAction;
                    break;
                case "ToolBarMode":
                    ToolBarMode ToolBarModeValue = (ToolBarMode)defValue;
                    toolBarMode = Utils.<ToolBarMode, com.pelrotro.vsapi.VSSystemManager.ToolBarMode>
                            enumMapping(ToolBarModeValue, com.pelrotro.vsapi.VSSystemManager.ToolBarMode.class);
                    defValue = toolBarMode;
                    break;
                default:
                    Log.e(TAG, "getSystemPreference: unknown enum type");
                    // For an unlisted enum type the method returns null, not the caller's default.
                    return null;
            }
        }
        Object result = systemManager.getSystemPreference(key, defValue);
        if (isEnumType(result)) {
            // defValue now holds the vsapi type, whose simple name matches these same case labels.
            // The default's type decides which local enum the result is turned back into, so it
            // must be the same enum as the stored value.
            String valuesName = defValue.getClass().getSimpleName();
            switch (valuesName) {
                case "StandByMode":
                    com.pelrotro.vsapi.VSSystemManager.StandByMode standByMode1 = (com.pelrotro.vsapi.VSSystemManager.StandByMode)result;
                    StandByMode StandByModeValue = Utils.<com.pelrotro.vsapi.VSSystemManager.StandByMode, StandByMode>
                            enumMapping(standByMode1, StandByMode.class);
                    return StandByModeValue;
                case "AutoSwitchInputPort":
                    com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort autoSwitchInputPort1 = (com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort)result;
                    AutoSwitchInputPort AutoSwitchInputPortValue = Utils.<com.pelrotro.vsapi.VSSystemManager.AutoSwitchInputPort, AutoSwitchInputPort>
                            enumMapping(autoSwitchInputPort1, AutoSwitchInputPort.class);
                    return AutoSwitchInputPortValue;
                case "NoSignalAction":
                    com.pelrotro.vsapi.VSSystemManager.NoSignalAction noSignalAction1 = (com.pelrotro.vsapi.VSSystemManager.NoSignalAction)result;
                    NoSignalAction NoSignalActionValue = Utils.<com.pelrotro.vsapi.VSSystemManager.NoSignalAction, NoSignalAction>
                            enumMapping(noSignalAction1, NoSignalAction.class);
                    return NoSignalActionValue;
                case "ToolBarMode":
                    com.pelrotro.vsapi.VSSystemManager.ToolBarMode toolBarMode1 = (com.pelrotro.vsapi.VSSystemManager.ToolBarMode)result;
                    ToolBarMode ToolBarModeValue = Utils.<com.pelrotro.vsapi.VSSystemManager.ToolBarMode, ToolBarMode>
                            enumMapping(toolBarMode1, ToolBarMode.class);
                    return ToolBarModeValue;
                default:
                    Log.e(TAG, "getSystemPreference: unknown enum type from getSystemPreference");
                    return null;
            }
        } else {
            // Non-enum results, such as the Boolean behind ECO_MODE, are returned as the device
            // gave them.
            return result;
        }
    }

    /**
     * True for any enum constant and false for null, so a null value or default takes the
     * pass-through path.
     */
    private <T extends Object> boolean isEnumType(T value) {
        return value instanceof Enum;
    }

    /**
     *  register System Preference Changed event for other app by different key..
     * @param key target preference key.
     * @param handler target app handler.
     * @param iSystemPrefChangedIntegerCallback callback interface for preference changes.
     *
     */
    public void registerOnSystemPrefChanged(String key, Handler handler,
                                            com.pelrotro.vsapi.VSStatusCallback.ISystemPrefChangedCallback iSystemPrefChangedIntegerCallback) {
        // Below 1.4.0 nothing is registered and the callback never fires for any key.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)){
            systemManager.registerOnSystemPrefChanged(key, handler, iSystemPrefChangedIntegerCallback);
        }
    }

    /**
     *  unregister System Preference Changed event for other app.
     * @param handler target app handler.
     *
     */
    public void unRegisterOnSystemPrefChanged(Handler handler) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)){
            systemManager.unRegisterOnSystemPrefChanged(handler);
        }
    }

    /**
     * Get HDMI CEC policy
     *
     * @return HDMI CEC policy list, empty if the device API is too old.
     */
    public JSONArray getHdmiCecPolicy() {
        // Devices below 1.6.0 get a new empty array, never null, from this method.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_6_0)){
            return systemManager.getHdmiCecPolicy();
        }
        return new JSONArray();
    }

    /**
     * Update or Insert HDMI CEC policy
     *
     * @param autoinsert policy value passed to the device.
     */
    public void updateHdmiCecPolicy(int autoinsert) {
        // Below 1.6.0 the update is dropped without notice.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_6_0)){
            systemManager.updateHdmiCecPolicy(autoinsert);
        }
    }

    /**
     * Remove HDMI CEC policy
     *
     * @param in policy value passed to the device.
     */
    public void removeHdmiCecPolicy(int in) {
        // Below 1.6.0 the removal is dropped without notice.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_6_0)){
            systemManager.removeHdmiCecPolicy(in);
        }
    }

    /**
     * Insert system credential
     *
     * @param in credential data.
     * @param iCredentialsResultCallback receives the result.
     */
    public void installCredential(JSONObject in,
                                  com.pelrotro.vsapi.VSStatusCallback.ICredentialsResultCallback iCredentialsResultCallback) {
        // Below 1.8.0 nothing is sent and the callback is never invoked, so a caller waiting on it
        // gets no result.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.installCredential(in, iCredentialsResultCallback);
        }
    }

    /**
     * Clear system credential
     *
     * @param iCredentialsResultCallback receives the result.
     */
    public void clearCredential(com.pelrotro.vsapi.VSStatusCallback.ICredentialsResultCallback iCredentialsResultCallback) {
        // Below 1.8.0 the callback is never invoked.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.clearCredential(iCredentialsResultCallback);
        }
    }

    /**
     * get all system certificate
     *
     * @return system certificates, empty if the device API is too old.
     */
    public JSONArray getSystemCredentials() {
        // Below 1.8.0 an empty array stands for no certificates.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            return systemManager.getSystemCredentials();
        }
        return new JSONArray();
    }

    /**
     * set Certification enable or disable.
     *
     * @param in certificate state data.
     * @param iCredentialsResultCallback receives the result.
     */
    public void setSystemCredentialState(JSONObject in,
                                         com.pelrotro.vsapi.VSStatusCallback.ICredentialsResultCallback iCredentialsResultCallback) {
        // Below 1.8.0 the state is not sent and the callback is never invoked.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.setSystemCredentialState(in, iCredentialsResultCallback);
        }
    }

    /**
     * get all certificate data
     *
     * @return user certificates, empty if the device API is too old.
     */
    public JSONArray getUserCredentials() {
        // Below 1.8.0 an empty array is returned, so an old device looks the same as one with no
        // user certificates.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            return systemManager.getUserCredentials();
        }
        return new JSONArray();
    }

    /**
     * remove certificate data by alias
     *
     * @param in certificate to remove.
     */
    public void removeUserCredential(JSONObject in) {
        // Below 1.8.0 the removal is dropped without notice.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_8_0)) {
            systemManager.removeUserCredential(in);
        }
    }

    /**
     * Set booting input source
     *
     * @param in switchType input source.
     */
    public void setBootInputSource(JSONObject in) {
        // Below 1.11.0 the boot source is not set.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            systemManager.setBootInputSource(in);
        }
    }

    /**
     * get boot input source.
     *
     * @return boot input source.
     */
    public JSONObject getBootInputSource() {
        // Below 1.11.0 an empty object is returned, never null.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            return systemManager.getBootInputSource();
        }
        return new JSONObject();
    }

    /**
     *  register Boot Input Source Changed event for other app.
     * @param handler target app handler.
     * @param iStatusChangedJsonCallback callback interface for JSON data.
     *
     */
    public void registerBootInputSourceChanged(Handler handler,
                                               com.pelrotro.vsapi.VSStatusCallback.IStatusChangedJsonCallback iStatusChangedJsonCallback) {
        // Below 1.11.0 the registration is skipped and the callback never fires.
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            systemManager.registerBootInputSourceChanged(handler, iStatusChangedJsonCallback);
        }
    }

    /**
     *  unregister Boot Input Source Changed event for other app.
     * @param handler target app handler.
     *
     */
    public void unRegisterBootInputSourceChanged(Handler handler) {
        if (VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_11_0)) {
            systemManager.unRegisterBootInputSourceChanged(handler);
        }
    }

    /**
     * The simple name of this type is matched as a string in setSystemPreference and
     * getSystemPreference. Renaming it makes those calls log and drop the value.
     */
    public enum NoSignalAction {
        PowerOff, ScreenOff, UnDefine
    }

    public enum NoTouchAreaType {
        Left, Right, LeftExpanded, RightExpanded, SpotLight, Timer, StopWatch, FullScreen, Hint, Others
    }

    /**
     * The simple name is matched as a string in the preference methods, so renaming it breaks
     * their translation.
     */
    public enum ToolBarMode {
        SHOW, HIDE, DISABLE, UNDEFINE
    }

    /**
     * The simple name is matched as a string in the preference methods, so renaming it breaks
     * their translation.
     */
    public enum AutoSwitchInputPort {
        ON, OFF, MANUAL
    }

    /**
     * The simple name is matched as a string in the preference methods, so renaming it breaks
     * their translation.
     */
    public enum StandByMode {
        HIBERNATE, SLEEP, UNDEFINE
    }
}
