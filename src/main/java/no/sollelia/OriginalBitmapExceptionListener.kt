/*
 * Turns a failed GeckoView capture into a null bitmap: it resumes the waiting coroutine with null
 * and returns a null-valued result rather than an error.
 */
package no.sollelia

import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.mozilla.geckoview.GeckoResult

class OriginalBitmapExceptionListener(
    private val continuation: Continuation<Bitmap?>
) : GeckoResult.OnExceptionListener<Bitmap> {
    override fun onException(exception: Throwable): GeckoResult<Bitmap> {
        continuation.resume(null)
        return GeckoResult.fromValue(null)
    }
}
