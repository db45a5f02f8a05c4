/*
 * Click handler that passes isDevicePassword and localSetup, fixed at construction, to
 * onSettingsClick in that order on each click.
 */
package com.zalvomex.feature.about

class SettingsClick(
    private val onSettingsClick: (Boolean, Boolean) -> Unit,
    private val isDevicePassword: Boolean,
    private val localSetup: Boolean
) : () -> Unit {
    override fun invoke() {
        onSettingsClick(isDevicePassword, localSetup)
    }
}
