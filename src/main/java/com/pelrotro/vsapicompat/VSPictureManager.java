package com.pelrotro.vsapicompat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.tv.TvView;
import android.os.Handler;

import com.pelrotro.vsapi.VSServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * VSPictureManager provides picture mode, source, and color temperature management through VSApi.
 *
 * <p>Compatibility layer for the VSApi picture service.
 */
public class VSPictureManager {

    /**
     * Constants are converted to and from the service's Source enum through Utils.enumMapping.
     * Every setter below treats a null conversion result as nothing to send.
     */
    public enum Source {
        ANDROID,
        ANDROID_SLOT,
        HDMI,
        HDMI1,
        HDMI2,
        HDMI3,
        HDMI4,
        DP,
        PC,
        VGA,
        AV,
        TYPE_C,
        TYPE_C2,
        DVI,
        EXT_HDMI1,
        EXT_HDMI2,
        EXT_DP1,
        EXT_DP2,
        EXT_TYPE_C1,
        EXT_TYPE_C2,
        EXT_VGA,
        EXT_VGA2,
        HDBT,
        HDBT2,
        NONE;
    }

    /**
     * Converted to and from the service-side PictureMode enum through Utils.enumMapping.
     */
    public enum PictureMode {
        PICTURE_CUSTOM,
        PICTURE_STANDARD,
        PICTURE_SOFT,
        PICTURE_PC,
        PICTURE_BRIGHT;
    }

    /**
     * Converted to and from the service-side ColorTemp enum through Utils.enumMapping.
     */
    public enum ColorTemp {
        COLOR_WARM,
        COLOR_NORMAL,
        COLOR_COLD,
        COLOR_USER;
    }

    /**
     * Converted to and from the service-side Rotate enum. It is used only by the methods gated on
     * VERSION_1_13_0.
     */
    public enum RotateCompact {
        ROTATE_0,
        ROTATE_90,
        ROTATE_180,
        ROTATE_270;
    }

    /**
     * Holds the single instance built by getInstance. It is never cleared, so the Context passed
     * first is the one used to look up the service for the life of the process.
     */
    private static volatile VSPictureManager sVsPicManager = null;

    /**
     * Every method dereferences this without a null check, so it must be assigned by the
     * constructor or setVsService before any call. A null result from getService would surface as
     * a NullPointerException on the first call.
     */
    com.pelrotro.vsapi.VSPictureManager picManager;

    /**
     * Public, so the service can be looked up again later. Because there is only one shared
     * instance, replacing the service here changes it for every holder of that instance.
     */
    public void setVsService(Context context) {
        picManager = (com.pelrotro.vsapi.VSPictureManager) VSServiceManager.getService(context, com.pelrotro.vsapi.VSContext.VS_PICTURE_SERVICE);
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the outer check from each building one. The
     * context argument is used only on the very first call; later calls ignore it.
     */
    public static VSPictureManager getInstance(Context context) {
        if(sVsPicManager == null) {
            synchronized (VSPictureManager.class) {
                if(sVsPicManager == null) {
                    sVsPicManager = new VSPictureManager(context);
                }
            }
        }
        return sVsPicManager;
    }

    /**
     * Package-private, so code outside this package obtains the instance through getInstance.
     */
    VSPictureManager(Context context) {
        setVsService(context);
    }

    /**
     * This API gets the bitmap for current frame buffer.
     * @return The bitmap of frame buffer.
     */
    public Bitmap getScreenshot() {
        return picManager.getScreenshot();
    }

    /**
     * This API gets how long previous captured temp file survive in system.
     * @return survival time
     */
    public int getFileSurvivalTime() {
        return picManager.getFileSurvivalTime();
    }

    /**
     * This API enable/disable flickerfree mode.
     * @param enable true if the flickerfree mode is enabled.
     */
    @Deprecated
    public void setFlickerFreeEnable(boolean enable) {
        picManager.setFlickerFreeEnable(enable);
    }

    /**
     * This API get flickerfree enable value.
     */
    @Deprecated
    public boolean getFlickerFreeEnable() {
        return picManager.getFlickerFreeEnable();
    }

    public void setEyeCareEnabled(boolean enabled) {
        picManager.setEyeCareEnabled(enabled);
    }

    /**
     * This API returns whether eye care is enabled.
     */
    public boolean getEyeCareEnabled() {
        return picManager.getEyeCareEnabled();
    }

    /**
     * This API will automatically adjust the screen brightness according to the ambient light intensity.
     * @param enabled true if backlight auto is enabled
     */
    public void setBacklightAutoEnabled(boolean enabled) {
        picManager.setBacklightAutoEnabled(enabled);
    }

    /**
     * This API returns backlight auto is enabled or not
     */
    public boolean getBacklightAutoEnabled() {
        return picManager.getBacklightAutoEnabled();
    }

    /**
     * This API it for setting the whole TV screen's brightness.
     * @param level Backlight level
     */
    public void setBacklightLevel(int level) {
        picManager.setBacklightLevel(level);
    }

    /**
     * This API returns the backlight level.
     */
    public int getBacklightLevel() {
        return picManager.getBacklightLevel();
    }

    /**
     * This API allows for checking whether the Backlight feature is supported.
     * @return true if backlight feature is supported.
     */
    public boolean isBacklightSupported() {
        return picManager.isBacklightSupported();
    }

    /**
     * This API can be used for subscribing whenever the backlight has changed.
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnBacklightChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IBacklightChangedCallback callback) {
        picManager.registerOnBacklightChanged(handler, callback);
    }

    /**
     * This API can be used for unsubscribing.
     * @param callback  Callback function
     */
    public void unregisterOnBacklightChanged(com.pelrotro.vsapi.VSStatusCallback.IBacklightChangedCallback callback) {
        picManager.unregisterOnBacklightChanged(callback);
    }

    /**
     * This API can be used for getting the list of the supported sources.
     * @return Supported source list
     */
    public List<Source> getSupportedSourceList() {
        // Each element of the service's list is converted to the compat Source through
        // Utils.enumListMapping.
        return Utils.enumListMapping(picManager.getSupportedSourceList(), Source.class);

    }

    /**
     * This API returns the source alias map which is key value pair.
     * @return source alias map
     */
    public Map<Source, String>  getSourceAliasMap() {
        // The map keys are converted to the compat Source through Utils.enumMapMapping.
        return Utils.enumMapMapping(picManager.getSourceAliasMap(), Source.class);
    }

    /**
     * This API returns the video signal source list.
     * @return supported signal source list
     */
    public List<Source> getSignalSourceList() {
        return Utils.enumListMapping(picManager.getSignalSourceList(), Source.class);
    }

    /**
     * This API returns the current source.
     */
    public Source getCurrentSource() {
        // The result comes from Utils.enumMapping, the same conversion whose null result the
        // setters guard against, so callers should allow for null.
        return Utils.enumMapping(picManager.getCurrentSource(), Source.class);
    }

    /**
     * This API can be used for changing the current source.
     * @param source Source::Source
     */
    public void switchSource(Source source) {
        // An unconvertible source is dropped: the method returns without switching and without
        // reporting anything.
        com.pelrotro.vsapi.VSPictureManager.Source vsSource = Utils.enumMapping(source, com.pelrotro.vsapi.VSPictureManager.Source.class);
        if(vsSource == null) {
            return;
        }
        picManager.switchSource(vsSource);
    }

    /**
     * This API can be used for subscribing whenever the current source has changed.
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnSourceChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISourceChangedCallback callback) {
        picManager.registerOnSourceChanged(handler, callback);
    }

    /**
     * This API can be used for unsubscribing.
     * @param callback  Callback function
     */
    public void unregisterOnSourceChanged(com.pelrotro.vsapi.VSStatusCallback.ISourceChangedCallback callback) {
        picManager.unregisterOnSourceChanged(callback);
    }

    /**
     * This API can be used for mapping from source to the alias.
     * @param source Source::Source
     * @param alias A new source alias name
     */
    public void setSourceAlias(Source source, String alias) {
        com.pelrotro.vsapi.VSPictureManager.Source vsSource = Utils.enumMapping(source, com.pelrotro.vsapi.VSPictureManager.Source.class);
        if(vsSource == null) {
            return;
        }
        picManager.setSourceAlias(vsSource, alias);
    }

    /**
     * This API can be used for getting the alias for the specific source.
     * @param source Source::Source
     * @return An alias, or an empty string if the source cannot be mapped
     */
    public String getSourceAlias(Source source) {
        // Returns an empty string, not null, when the source cannot be converted, so that case
        // looks the same as an alias that is empty.
        com.pelrotro.vsapi.VSPictureManager.Source vsSource = Utils.enumMapping(source, com.pelrotro.vsapi.VSPictureManager.Source.class);
        if(vsSource == null) {
            return "";
        }
        return picManager.getSourceAlias(vsSource);
    }

    /**
     * This API can be used for toggling the alias.
     * @param enabled true if source alias is enabled
     */
    public void setSourceAliasEnable(boolean enabled) {
        picManager.setSourceAliasEnable(enabled);
    }

    /**
     * This API returns whether source alias is enabled.
     * @return true if Source Alias is enabled.
     */
    public boolean getSourceAliasEnable() {
        return picManager.getSourceAliasEnable();
    }

    /**
     * This API is used to switch the source of the PIP sub-player.
     * @param source  The desired source for the PIP player
     * @param rect  The region which the sub-player is situated in
     * @deprecated
     */
    @Deprecated
    public void changePipPlayerSource(Source source, Rect rect) {
        // The same silent return as switchSource applies when the source cannot be converted.
        com.pelrotro.vsapi.VSPictureManager.Source vsSource = Utils.enumMapping(source, com.pelrotro.vsapi.VSPictureManager.Source.class);
        if(vsSource == null) {
            return;
        }
        picManager.changePipPlayerSource(vsSource, rect);
    }

    /**
     * This API is used to switch the source of the PIP sub-player.
     * @param source  The desired source for the PIP player
     * @param tvView  The TvView of the sub-player
     * @deprecated
     */
    @Deprecated
    public void changePipPlayerSourceViaTvView(Source source, TvView tvView) {
        // The same silent return applies here; the TvView is never passed on in that case.
        com.pelrotro.vsapi.VSPictureManager.Source vsSource = Utils.enumMapping(source, com.pelrotro.vsapi.VSPictureManager.Source.class);
        if(vsSource == null) {
            return;
        }
        picManager.changePipPlayerSourceViaTvView(vsSource, tvView);
    }

    /**
     * This API can be used for dynamically creating a PIP window.
     */
    @Deprecated
    public void createPipView(Rect rect) {
        picManager.createPipView(rect);
    }

    /**
     * This API can be used for opening the PIP view.
     * @param rect  The position and size of the PIP view.
     */
    @Deprecated
    public void openPipView(Rect rect) {
        picManager.openPipView(rect);
    }

    @Deprecated
    public void closePipView() {
        picManager.closePipView();
    }

    @Deprecated
    public void updatePipView(Rect rect) {
        picManager.updatePipView(rect);
    }

    /**
     * This API can be used for setting the PictureMode.
     * @param mode Set the picture mode by the PictureMode parameter.
     */
    public boolean setPictureMode(PictureMode mode) {
        // Returns false both when the mode cannot be converted and when the service returns false,
        // and the caller cannot tell the two cases apart.
        com.pelrotro.vsapi.VSPictureManager.PictureMode vsMode = Utils.enumMapping(mode, com.pelrotro.vsapi.VSPictureManager.PictureMode.class);
        if(vsMode == null) {return false;}
        return picManager.setPictureMode(vsMode);
    }

    /**
     * This API returns the current picture mode.
     */
    public PictureMode getPictureMode() {
        return Utils.enumMapping(picManager.getPictureMode(), PictureMode.class);
    }

    /**
     * This API can be used for getting the list of all available Display Modes
     * @return All display modes
     * @deprecated
     * <p>Please use getAllPictureModeList().</p>
     */
    @Deprecated
    public List<PictureMode> getAllDisplayModeList() {
        return Utils.enumListMapping(picManager.getAllDisplayModeList(), PictureMode.class);
    }

    /**
     * This API can be used for getting the list of all available Picture Modes
     * @return All picture modes, or an empty list on older devices
     */
    public List<PictureMode> getAllPictureModeList() {
        // Below 1.6.0 the service method is not called at all and a new empty list is returned.
        // This differs from getAllSourceList, which returns null in the same situation.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_6_0)) {
            return Utils.enumListMapping(picManager.getAllPictureModeList(), PictureMode.class);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * This API can be used for subscribing whenever the PictureMode has changed.
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnPictureModeChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IPictureModeChangedCallback callback) {
        picManager.registerOnPictureModeChanged(handler, callback);
    }

    /**
     * This API can be used for unsubscribing.
     * @param callback  Callback function
     */
    public void unregisterOnPictureModeChanged(com.pelrotro.vsapi.VSStatusCallback.IPictureModeChangedCallback callback) {
        picManager.unregisterOnPictureModeChanged(callback);
    }

    public void setContrast(int contrast) {
        picManager.setContrast(contrast);
    }

    public int getContrast() {
        return picManager.getContrast();
    }

    public boolean isContrastSupported() {
        return picManager.isContrastSupported();
    }

    public void registerOnContrastChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IContrastChangedCallback callback) {
        picManager.registerOnContrastChanged(handler, callback);
    }

    public void unregisterOnContrastChanged(com.pelrotro.vsapi.VSStatusCallback.IContrastChangedCallback callback) {
        picManager.unregisterOnContrastChanged(callback);
    }

    public void setSharpness(int sharpness) {
        picManager.setSharpness(sharpness);
    }

    public int getSharpness() {
        return picManager.getSharpness();
    }

    public boolean isSharpnessSupported() {
        return picManager.isSharpnessSupported();
    }

    public void registerOnSharpnessChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISharpnessChangedCallback callback) {
        picManager.registerOnSharpnessChanged(handler, callback);
    }

    public void unregisterOnSharpnessChanged(com.pelrotro.vsapi.VSStatusCallback.ISharpnessChangedCallback callback) {
        picManager.unregisterOnSharpnessChanged(callback);
    }

    /**
     * This API returns the current color temperature.
     */
    public ColorTemp getColorTemp() {
        // As with getCurrentSource, the converted value may be null.
        return Utils.enumMapping(picManager.getColorTemp(), ColorTemp.class);
    }

    /**
     * This API can be used for setting the ColorTemp.
     * @param temp The color temperature to set.
     */
    public void setColorTemp(ColorTemp temp) {
        // An unconvertible temperature is dropped and nothing is sent to the service.
        com.pelrotro.vsapi.VSPictureManager.ColorTemp vsTemp = Utils.enumMapping(temp, com.pelrotro.vsapi.VSPictureManager.ColorTemp.class);
        if(vsTemp == null) {
            return;
        }
        picManager.setColorTemp(vsTemp);
    }

    /**
     * This API can be used for subscribing whenever the ColorTemp has changed.
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnColorTempChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IColorTempChangedCallback callback) {
        picManager.registerOnColorTempChanged(handler, callback);
    }

    /**
     * This API can be used for unsubscribing.
     * @param callback  Callback function
     */
    public void unregisterOnColorTempChanged(com.pelrotro.vsapi.VSStatusCallback.IColorTempChangedCallback callback) {
        picManager.unregisterOnColorTempChanged(callback);
    }

    /**
     * Whether changing the color temperature is supported or not
     */
    public boolean isColorTempSupported() {
        return picManager.isColorTempSupported();
    }

    public int getSaturation() {
        return picManager.getSaturation();
    }

    public boolean setSaturation(int saturation) {
        return picManager.setSaturation(saturation);
    }

    public void registerOnSaturationChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISaturationChangedCallback callback) {
        picManager.registerOnSaturationChanged(handler, callback);
    }

    public void unregisterOnSaturationChanged(com.pelrotro.vsapi.VSStatusCallback.ISaturationChangedCallback callback) {
        picManager.unregisterOnSaturationChanged(callback);
    }

    public boolean isSaturationSupported() {
        return picManager.isSaturationSupported();
    }

    /**
     * This API can be used for getting the Resolution according to the current signal source
     * @return Resolution
     */
    public String getResolution() {
        return picManager.getResolution();
    }

    /**
     * Subscribe to get notified when resolution has been changed.
     * @param handler An instance of Handler
     * @param callback  The callback function
     */
    public void registerOnResolutionChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IResolutionChangedCallback callback) {
        picManager.registerOnResolutionChanged(handler, callback);
    }

    /**
     * Unsubscribe
     * @param callback  The callback function
     */
    public void unregisterOnResolutionChanged(com.pelrotro.vsapi.VSStatusCallback.IResolutionChangedCallback callback) {
        picManager.unregisterOnResolutionChanged(callback);
    }

    /**
     * Subscribe source signal status changed
     * @param handler An instance of Handler
     * @param callback  The callback function
     */
    public void registerOnSourceSignalChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISourceSignalChangeCallback callback) {
        picManager.registerOnSourceSignalChanged(handler, callback);
    }

    /**
     * Unsubscribe
     * @param callback  The callback function
     */
    public void unregisterOnSourceSignalChanged(com.pelrotro.vsapi.VSStatusCallback.ISourceSignalChangeCallback callback) {
        picManager.unregisterOnSourceSignalChanged(callback);
    }

    /**
     * This API can be used for getting the Hue
     * <p>Returns 0 on devices older than 1.2.0.</p>
     */
    public int getHue() {
        // Hue and brightness calls reach the service only when DEVICE_VERSION passes greaterThen
        // against VERSION_1_2_0. Otherwise getters return 0 and setters and support checks return
        // false, so a 0 here can mean either a real value or an older device.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            return picManager.getHue();
        } else {
            return 0;
        }
    }

    /**
     * This API can be used for setting the Hue.
     * @param hue The value of the Hue.
     */
    public boolean setHue(int hue) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            return picManager.setHue(hue);
        } else {
            return false;
        }
    }

    /**
     * Whether changing the "hue" is supported or not
     */
    public boolean isHueSupported() {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            return picManager.isHueSupported();
        } else {
            return false;
        }
    }

    /**
     * This API can be used for subscribing whenever the hue has changed.
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnHueChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IHueChangedCallback callback) {
        // On older devices registration is skipped without notice, so the callback never fires.
        // Unregister uses the same version check, so a register and unregister pair stays
        // balanced.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            picManager.registerOnHueChanged(handler, callback);
        }
    }

    /**
     * This API can be used for unsubscribing.
     * @param callback  Callback function
     */
    public void unregisterOnHueChanged(com.pelrotro.vsapi.VSStatusCallback.IHueChangedCallback callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            picManager.unregisterOnHueChanged(callback);
        }
    }

    /**
     * This API can be used for getting the Brightness
     * <p>Returns 0 on devices older than 1.2.0.</p>
     */
    public int getBrightness() {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            return picManager.getBrightness();
        } else {
            return 0;
        }
    }

    /**
     * This API can be used for setting the Brightness.
     * @param brightness The value of the Brightness.
     */
    public boolean setBrightness(int brightness) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            return picManager.setBrightness(brightness);
        } else {
            return false;
        }
    }

    /**
     * Whether changing the "brightness" is supported or not
     */
    public boolean isBrightnessSupported() {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            return picManager.isBrightnessSupported();
        } else {
            return false;
        }
    }

    /**
     * Subscribe whenever the brightness has changed.
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnBrightnessChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IBrightnessChangedCallback callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            picManager.registerOnBrightnessChanged(handler, callback);
        }
    }

    /**
     * Unsubscribe whenever the brightness has changed.
     * @param callback  Callback function
     */
    public void unregisterOnBrightnessChanged(com.pelrotro.vsapi.VSStatusCallback.IBrightnessChangedCallback callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_2_0)) {
            picManager.unregisterOnBrightnessChanged(callback);
        }
    }

    /**
     * This API returns all of the sources.
     * <p>Returns null on devices older than 1.4.0.</p>
     */
    public List<Source> getAllSourceList() {
        // Below 1.4.0 this returns null, not an empty list, so callers that iterate the result
        // must check for null.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            return Utils.enumListMapping(picManager.getAllSourceList(), Source.class);
        } else {
            return null;
        }
    }

    /**
     * This API can be used for subscribing to get notified
     * whenever the supported source has changed.
     *
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnSupportedSourceListChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISupportedSourceListChangedCallback callback) {
        // Like the hue callbacks, this is skipped without notice below 1.4.0, for both register
        // and unregister.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            picManager.registerOnSupportedSourceListChanged(handler, callback);
        }
    }

    /**
     * This API can be used for unsubscribing.
     *
     * @param callback  Callback function
     */
    public void unregisterOnSupportedSourceListChanged(com.pelrotro.vsapi.VSStatusCallback.ISupportedSourceListChangedCallback callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            picManager.unregisterOnSupportedSourceListChanged(callback);
        }
    }

    /**
     * This API can be used for subscribing
     * whenever the source alias has changed.
     *
     * @param handler Handler
     * @param callback  Callback function
     */
    public void registerOnSourceAliasMapChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.ISourceAliasMapChangedCallback callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            picManager.registerOnSourceAliasMapChanged(handler, callback);
        }
    }

    /**
     * This API can be used for unsubscribing.
     *
     * @param callback  Callback function
     */
    public void unregisterOnSourceAliasMapChanged(com.pelrotro.vsapi.VSStatusCallback.ISourceAliasMapChangedCallback callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_4_0)) {
            picManager.unregisterOnSourceAliasMapChanged(callback);
        }
    }

    /**
     * This API can be used for registering
     * whenever the source list has changed.
     *
     * @param handler Handler
     * @param callback Callback function
     */
    public void registerOnAllSourceListChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IStatusChangedListCallback<com.pelrotro.vsapi.VSPictureManager.Source> callback) {
        // The callback receives the service-side Source type, not the compat Source enum. It is
        // gated on VERSION_1_9_0, a higher threshold than the other source callbacks.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_9_0)) {
            picManager.registerOnAllSourceListChanged(handler, callback);
        }
    }

    /**
     * This API can be used for unsubscribing.
     *
     * @param callback Callback function
     */
    public void unregisterOnAllSourceListChanged(com.pelrotro.vsapi.VSStatusCallback.IStatusChangedListCallback<com.pelrotro.vsapi.VSPictureManager.Source> callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_9_0)) {
            picManager.unregisterOnAllSourceListChanged(callback);
        }
    }

    public void setRotation(RotateCompact rotate) {
        // Below 1.13.0, or when the rotation cannot be converted, the request is dropped without
        // any signal to the caller.
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_13_0)) {
            com.pelrotro.vsapi.VSPictureManager.Rotate vsRotate = Utils.enumMapping(rotate, com.pelrotro.vsapi.VSPictureManager.Rotate.class);
            if(vsRotate != null) {
                picManager.setRotation(vsRotate);
            }
        }
    }

    public RotateCompact getRotation() {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_13_0)) {
            // The conversion result is returned as is. Older devices always get ROTATE_0, so that
            // value does not prove the service was asked.
            return Utils.enumMapping(picManager.getRotation(), RotateCompact.class);
        } else {
            return RotateCompact.ROTATE_0;
        }
    }

    /**
     * The callback is typed on the service-side Rotate enum, so listeners see those values rather
     * than RotateCompact.
     */
    public void registerOnRotationChanged(Handler handler, com.pelrotro.vsapi.VSStatusCallback.IStatusChangedEnumCallback<com.pelrotro.vsapi.VSPictureManager.Rotate> callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_13_0)) {
            picManager.registerOnRotationChanged(handler, callback);
        }
    }

    public void unregisterOnRotationChanged(com.pelrotro.vsapi.VSStatusCallback.IStatusChangedEnumCallback<com.pelrotro.vsapi.VSPictureManager.Rotate> callback) {
        if(VSServiceManagerCompat.DEVICE_VERSION.greaterThen(VSServiceManagerCompat.VERSION_1_13_0)) {
            picManager.unregisterOnRotationChanged(callback);
        }
    }
}
