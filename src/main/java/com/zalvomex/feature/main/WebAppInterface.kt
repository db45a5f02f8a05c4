/*
 * Exposes two methods to WebView JavaScript through @JavascriptInterface: a MAC address read from
 * the device-admin service, and a link rewriter that depends on the Android version.
 */
package com.zalvomex.feature.main

import android.content.Context
import android.os.Build
import android.webkit.JavascriptInterface
import com.zalvomex.IDeviceAdmin
import com.zalvomex.core.data.util.IUtils

class WebAppInterface(
    c: Context,
    private val utils: IUtils,
    private val deviceAdmin: IDeviceAdmin
) {

    @JavascriptInterface
    @Suppress("unused")
    fun getMac(): String = deviceAdmin.getMacAddress(0)

    @JavascriptInterface
    @Suppress("unused")
    fun fixLink(link: String): String {
        // Below API level N (24), every OldJavaScriptPrefix is replaced by NewJavaScriptPrefix;
        // otherwise the link returns unchanged.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            link.replace(OldJavaScriptPrefix, NewJavaScriptPrefix)
        } else {
            link
        }
    }

}

private const val OldJavaScriptPrefix = "https://"
private const val NewJavaScriptPrefix = "http://"
