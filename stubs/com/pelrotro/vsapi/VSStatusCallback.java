// Stand-in for the display vendor's vsapi callbacks (a device SDK, not served): the listener types that
// the compat layer hands on; this stand-in never calls them back.
package com.pelrotro.vsapi;

public interface VSStatusCallback {
    interface IBacklightChangedCallback {
    }

    interface IBrightnessChangedCallback {
    }

    interface IColorTempChangedCallback {
    }

    interface IContrastChangedCallback {
    }

    interface ICredentialsResultCallback {
    }

    interface IHueChangedCallback {
    }

    interface IMcuUpdateCallback {
    }

    interface IMuteChangedCallback {
    }

    interface IPictureModeChangedCallback {
    }

    interface IResolutionChangedCallback {
    }

    interface ISaturationChangedCallback {
    }

    interface ISharpnessChangedCallback {
    }

    interface ISleepStatusChangedCallback {
    }

    interface ISourceAliasMapChangedCallback {
    }

    interface ISourceChangedCallback {
    }

    interface ISourceSignalChangeCallback {
    }

    interface IStatusChangedEnumCallback<T> {
    }

    interface IStatusChangedJsonCallback {
    }

    interface IStatusChangedListCallback<T> {
    }

    interface ISupportedSourceListChangedCallback {
    }

    interface ISystemPrefChangedCallback {
    }

    interface IVolumeChangedCallback {
    }
}
