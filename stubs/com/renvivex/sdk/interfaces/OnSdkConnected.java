// Stand-in for the display vendor's OpenSDK (a device SDK, not served): the connect callback.
package com.renvivex.sdk.interfaces;

public interface OnSdkConnected {
    void onSdkConnected();
}
