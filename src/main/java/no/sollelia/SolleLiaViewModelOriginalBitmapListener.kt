/*
 * GeckoResult value listener that hands a captured bitmap to a suspended coroutine, then passes
 * the same bitmap on as a completed result.
 */
package no.sollelia

import android.graphics.Bitmap

import kotlin.coroutines.Continuation

import org.mozilla.geckoview.GeckoResult

// Resumes the waiting coroutine with the captured bitmap
@Suppress("RemoveExplicitTypeArguments", "SpellCheckingInspection", "UNUSED")
internal class SolleLiaViewModelOriginalBitmapListener constructor(
 private val continuation: Continuation<Bitmap?>
) : GeckoResult.OnValueListener<Bitmap, Bitmap> {
 override fun onValue(value: Bitmap): GeckoResult<Bitmap> {
  // A continuation may be resumed only once, so this listener belongs on a single result.
  continuation.resumeWith(Result.success(value = value))
  return GeckoResult.fromValue(value)
 }
}
