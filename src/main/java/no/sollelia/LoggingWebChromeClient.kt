/*
 * Provides a WebView chrome client that keeps default console handling and supplies a blank video
 * poster.
 */
package no.sollelia

import android.graphics.Bitmap
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient

class LoggingWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun getDefaultVideoPoster(): Bitmap {
        // A new bitmap starts all zero, so this poster is transparent.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)

    }

}
