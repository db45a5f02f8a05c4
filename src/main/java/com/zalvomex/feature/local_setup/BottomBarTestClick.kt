/*
 * A function object that forwards each invocation to the wrapped test callback.
 */
package com.zalvomex.feature.local_setup

class BottomBarTestClick(
    private val onTestClick: () -> Unit
): () -> Unit {
    override fun invoke() {
        onTestClick.invoke()
    }
}
