// Stand-in for the display vendor's vsapi picture manager (a device SDK, not served): the settings it is
// given are kept and read back, other requests are listed in requests; only the called members.
package com.pelrotro.vsapi;

@SuppressWarnings("unused")
public class VSPictureManager extends VSServiceState {
    public android.graphics.Bitmap getScreenshot() {
        return get("Screenshot", null);
    }

    public int getFileSurvivalTime() {
        return get("FileSurvivalTime", 0);
    }

    public void setFlickerFreeEnable(boolean a0) {
        set("FlickerFreeEnable", a0);
    }

    public boolean getFlickerFreeEnable() {
        return get("FlickerFreeEnable", false);
    }

    public void setEyeCareEnabled(boolean a0) {
        set("EyeCareEnabled", a0);
    }

    public boolean getEyeCareEnabled() {
        return get("EyeCareEnabled", false);
    }

    public void setBacklightAutoEnabled(boolean a0) {
        set("BacklightAutoEnabled", a0);
    }

    public boolean getBacklightAutoEnabled() {
        return get("BacklightAutoEnabled", false);
    }

    public void setBacklightLevel(int a0) {
        set("BacklightLevel", a0);
    }

    public int getBacklightLevel() {
        return get("BacklightLevel", 0);
    }

    public boolean isBacklightSupported() {
        return get("BacklightSupported", false);
    }

    public void registerOnBacklightChanged(android.os.Handler a0, VSStatusCallback.IBacklightChangedCallback a1) {
        request("registerOnBacklightChanged", a0, a1);
    }

    public void unregisterOnBacklightChanged(VSStatusCallback.IBacklightChangedCallback a0) {
        request("unregisterOnBacklightChanged", a0);
    }

    public java.util.List<Source> getSupportedSourceList() {
        return get("SupportedSourceList", java.util.Collections.emptyList());
    }

    public java.util.Map<Source, String> getSourceAliasMap() {
        return get("SourceAliasMap", java.util.Collections.emptyMap());
    }

    public java.util.List<Source> getSignalSourceList() {
        return get("SignalSourceList", java.util.Collections.emptyList());
    }

    public Source getCurrentSource() {
        return get("CurrentSource", Source.values()[0]);
    }

    public void switchSource(Source a0) {
        request("switchSource", a0);
    }

    public void registerOnSourceChanged(android.os.Handler a0, VSStatusCallback.ISourceChangedCallback a1) {
        request("registerOnSourceChanged", a0, a1);
    }

    public void unregisterOnSourceChanged(VSStatusCallback.ISourceChangedCallback a0) {
        request("unregisterOnSourceChanged", a0);
    }

    public void setSourceAlias(Source a0, String a1) {
        set("SourceAlias" + ":" + a0, a1);
    }

    public String getSourceAlias(Source a0) {
        return get("SourceAlias" + ":" + a0, null);
    }

    public void setSourceAliasEnable(boolean a0) {
        set("SourceAliasEnable", a0);
    }

    public boolean getSourceAliasEnable() {
        return get("SourceAliasEnable", false);
    }

    public void changePipPlayerSource(Source a0, android.graphics.Rect a1) {
        request("changePipPlayerSource", a0, a1);
    }

    public void changePipPlayerSourceViaTvView(Source a0, android.media.tv.TvView a1) {
        request("changePipPlayerSourceViaTvView", a0, a1);
    }

    public void createPipView(android.graphics.Rect a0) {
        request("createPipView", a0);
    }

    public void openPipView(android.graphics.Rect a0) {
        request("openPipView", a0);
    }

    public void closePipView() {
        request("closePipView");
    }

    public void updatePipView(android.graphics.Rect a0) {
        request("updatePipView", a0);
    }

    public boolean setPictureMode(PictureMode a0) {
        set("PictureMode", a0);
        return true;
    }

    public PictureMode getPictureMode() {
        return get("PictureMode", PictureMode.values()[0]);
    }

    public java.util.List<PictureMode> getAllDisplayModeList() {
        return get("AllDisplayModeList", java.util.Collections.emptyList());
    }

    public java.util.List<PictureMode> getAllPictureModeList() {
        return get("AllPictureModeList", java.util.Collections.emptyList());
    }

    public void registerOnPictureModeChanged(android.os.Handler a0, VSStatusCallback.IPictureModeChangedCallback a1) {
        request("registerOnPictureModeChanged", a0, a1);
    }

    public void unregisterOnPictureModeChanged(VSStatusCallback.IPictureModeChangedCallback a0) {
        request("unregisterOnPictureModeChanged", a0);
    }

    public void setContrast(int a0) {
        set("Contrast", a0);
    }

    public int getContrast() {
        return get("Contrast", 0);
    }

    public boolean isContrastSupported() {
        return get("ContrastSupported", false);
    }

    public void registerOnContrastChanged(android.os.Handler a0, VSStatusCallback.IContrastChangedCallback a1) {
        request("registerOnContrastChanged", a0, a1);
    }

    public void unregisterOnContrastChanged(VSStatusCallback.IContrastChangedCallback a0) {
        request("unregisterOnContrastChanged", a0);
    }

    public void setSharpness(int a0) {
        set("Sharpness", a0);
    }

    public int getSharpness() {
        return get("Sharpness", 0);
    }

    public boolean isSharpnessSupported() {
        return get("SharpnessSupported", false);
    }

    public void registerOnSharpnessChanged(android.os.Handler a0, VSStatusCallback.ISharpnessChangedCallback a1) {
        request("registerOnSharpnessChanged", a0, a1);
    }

    public void unregisterOnSharpnessChanged(VSStatusCallback.ISharpnessChangedCallback a0) {
        request("unregisterOnSharpnessChanged", a0);
    }

    public ColorTemp getColorTemp() {
        return get("ColorTemp", ColorTemp.values()[0]);
    }

    public void setColorTemp(ColorTemp a0) {
        set("ColorTemp", a0);
    }

    public void registerOnColorTempChanged(android.os.Handler a0, VSStatusCallback.IColorTempChangedCallback a1) {
        request("registerOnColorTempChanged", a0, a1);
    }

    public void unregisterOnColorTempChanged(VSStatusCallback.IColorTempChangedCallback a0) {
        request("unregisterOnColorTempChanged", a0);
    }

    public boolean isColorTempSupported() {
        return get("ColorTempSupported", false);
    }

    public int getSaturation() {
        return get("Saturation", 0);
    }

    public boolean setSaturation(int a0) {
        set("Saturation", a0);
        return true;
    }

    public void registerOnSaturationChanged(android.os.Handler a0, VSStatusCallback.ISaturationChangedCallback a1) {
        request("registerOnSaturationChanged", a0, a1);
    }

    public void unregisterOnSaturationChanged(VSStatusCallback.ISaturationChangedCallback a0) {
        request("unregisterOnSaturationChanged", a0);
    }

    public boolean isSaturationSupported() {
        return get("SaturationSupported", false);
    }

    public String getResolution() {
        return get("Resolution", null);
    }

    public void registerOnResolutionChanged(android.os.Handler a0, VSStatusCallback.IResolutionChangedCallback a1) {
        request("registerOnResolutionChanged", a0, a1);
    }

    public void unregisterOnResolutionChanged(VSStatusCallback.IResolutionChangedCallback a0) {
        request("unregisterOnResolutionChanged", a0);
    }

    public void registerOnSourceSignalChanged(android.os.Handler a0, VSStatusCallback.ISourceSignalChangeCallback a1) {
        request("registerOnSourceSignalChanged", a0, a1);
    }

    public void unregisterOnSourceSignalChanged(VSStatusCallback.ISourceSignalChangeCallback a0) {
        request("unregisterOnSourceSignalChanged", a0);
    }

    public int getHue() {
        return get("Hue", 0);
    }

    public boolean setHue(int a0) {
        set("Hue", a0);
        return true;
    }

    public boolean isHueSupported() {
        return get("HueSupported", false);
    }

    public void registerOnHueChanged(android.os.Handler a0, VSStatusCallback.IHueChangedCallback a1) {
        request("registerOnHueChanged", a0, a1);
    }

    public void unregisterOnHueChanged(VSStatusCallback.IHueChangedCallback a0) {
        request("unregisterOnHueChanged", a0);
    }

    public int getBrightness() {
        return get("Brightness", 0);
    }

    public boolean setBrightness(int a0) {
        set("Brightness", a0);
        return true;
    }

    public boolean isBrightnessSupported() {
        return get("BrightnessSupported", false);
    }

    public void registerOnBrightnessChanged(android.os.Handler a0, VSStatusCallback.IBrightnessChangedCallback a1) {
        request("registerOnBrightnessChanged", a0, a1);
    }

    public void unregisterOnBrightnessChanged(VSStatusCallback.IBrightnessChangedCallback a0) {
        request("unregisterOnBrightnessChanged", a0);
    }

    public java.util.List<Source> getAllSourceList() {
        return get("AllSourceList", java.util.Collections.emptyList());
    }

    public void registerOnSupportedSourceListChanged(android.os.Handler a0, VSStatusCallback.ISupportedSourceListChangedCallback a1) {
        request("registerOnSupportedSourceListChanged", a0, a1);
    }

    public void unregisterOnSupportedSourceListChanged(VSStatusCallback.ISupportedSourceListChangedCallback a0) {
        request("unregisterOnSupportedSourceListChanged", a0);
    }

    public void registerOnSourceAliasMapChanged(android.os.Handler a0, VSStatusCallback.ISourceAliasMapChangedCallback a1) {
        request("registerOnSourceAliasMapChanged", a0, a1);
    }

    public void unregisterOnSourceAliasMapChanged(VSStatusCallback.ISourceAliasMapChangedCallback a0) {
        request("unregisterOnSourceAliasMapChanged", a0);
    }

    public void registerOnAllSourceListChanged(android.os.Handler a0, VSStatusCallback.IStatusChangedListCallback<com.pelrotro.vsapi.VSPictureManager.Source> a1) {
        request("registerOnAllSourceListChanged", a0, a1);
    }

    public void unregisterOnAllSourceListChanged(VSStatusCallback.IStatusChangedListCallback<com.pelrotro.vsapi.VSPictureManager.Source> a0) {
        request("unregisterOnAllSourceListChanged", a0);
    }

    public void setRotation(Rotate a0) {
        set("Rotation", a0);
    }

    public Rotate getRotation() {
        return get("Rotation", Rotate.values()[0]);
    }

    public void registerOnRotationChanged(android.os.Handler a0, VSStatusCallback.IStatusChangedEnumCallback<com.pelrotro.vsapi.VSPictureManager.Rotate> a1) {
        request("registerOnRotationChanged", a0, a1);
    }

    public void unregisterOnRotationChanged(VSStatusCallback.IStatusChangedEnumCallback<com.pelrotro.vsapi.VSPictureManager.Rotate> a0) {
        request("unregisterOnRotationChanged", a0);
    }

    public enum Source {
        ANDROID, ANDROID_SLOT, HDMI, HDMI1, HDMI2, HDMI3, HDMI4, DP, PC, VGA, AV, TYPE_C, TYPE_C2, DVI, EXT_HDMI1, EXT_HDMI2, EXT_DP1, EXT_DP2, EXT_TYPE_C1, EXT_TYPE_C2, EXT_VGA, EXT_VGA2, HDBT, HDBT2, NONE
    }

    public enum PictureMode {
        PICTURE_CUSTOM, PICTURE_STANDARD, PICTURE_SOFT, PICTURE_PC, PICTURE_BRIGHT
    }

    public enum ColorTemp {
        COLOR_WARM, COLOR_NORMAL, COLOR_COLD, COLOR_USER
    }

    public enum Rotate {
        ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270
    }
}
