/*
 * A disposal result whose dispose does nothing, so no cleanup runs.
 */
package com.zalvomex.feature.multi

import androidx.compose.runtime.DisposableEffectResult

internal class MultiScreenSharedOnDispose : DisposableEffectResult {
    override fun dispose() {}
}
