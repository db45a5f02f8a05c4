/*
 * Click handler object that forwards each invocation to the supplied onReloadSettingsClick
 * callback.
 */
package com.zalvomex.feature.about

class ReloadSettingsClick(
    private val onReloadSettingsClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onReloadSettingsClick()
    }
}
