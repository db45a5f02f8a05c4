/*
 * No-argument callback that forwards each invocation to onFinishClick.
 */
package com.zalvomex.feature.new_meeting

private class BottomBarFinishAction(
    private val onFinishClick: () -> Unit,
): () -> Unit {
    override fun invoke() {
        onFinishClick()
    }
}
