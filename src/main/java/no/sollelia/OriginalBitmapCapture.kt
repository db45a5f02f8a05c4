/*
 * Suspends until the GeckoView pixel capture settles, resuming through the success or exception
 * listener, where the exception listener gives null; the view must be a GeckoView.
 */
package no.sollelia

import android.graphics.Bitmap
import android.view.View
import kotlin.coroutines.suspendCoroutine
import org.mozilla.geckoview.GeckoView

suspend fun captureOriginalBitmap(webView: View): Bitmap? {
    return suspendCoroutine { continuation ->
        val geckoView = webView as GeckoView

        geckoView.capturePixels().then(
            SolleLiaViewModelOriginalBitmapListener(continuation),
            OriginalBitmapExceptionListener(continuation)
        )
    }
}
