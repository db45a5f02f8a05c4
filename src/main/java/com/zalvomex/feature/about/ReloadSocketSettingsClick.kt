/*
 * Click handler that asks the AboutViewModel to reload socket settings on each invocation.
 */
package com.zalvomex.feature.about

class ReloadSocketSettingsClick(
    private val viewModel: AboutViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.reloadSocketSettings()
    }
}
