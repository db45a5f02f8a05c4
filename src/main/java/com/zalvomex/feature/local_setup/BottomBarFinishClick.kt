/*
 * A function object that forwards each invocation to the wrapped finish callback.
 */
package com.zalvomex.feature.local_setup

class BottomBarFinishClick(
    private val onFinishClick: () -> Unit
): () -> Unit {
    override fun invoke() {
        onFinishClick.invoke()
    }
}
