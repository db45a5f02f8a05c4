/*
 * Copies the view's window pixels into the given bitmap, suspending until PixelCopy answers on the
 * main looper and throwing on any non-SUCCESS result; the view's context must be an Activity.
 */
package no.sollelia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun copyPixels(webView: View, bitmap: Bitmap) {
    // The rect is in window coordinates, so it covers the view's size starting from the window's
    // top-left corner.
    val rect = Rect(0, 0, webView.width, webView.height)
    val window = (webView.context as Activity).window
    val handler = Handler(Looper.getMainLooper())

    suspendCoroutine<Int> { continuation ->
        PixelCopy.request(
            window,
            rect,
            bitmap,
            PixelCopy.OnPixelCopyFinishedListener { result ->
                continuation.resume(result)
            },
            handler
        )
    }.let {
        if (it != PixelCopy.SUCCESS) {
            throw Exception("PixelCopy failed with result: $it")
        }
    }
}
