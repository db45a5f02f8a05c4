/*
 * Click handler that calls testPrint on the AboutViewModel whenever invoked.
 */
package com.zalvomex.feature.about

class TestPrintClick(
    private val viewModel: AboutViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.testPrint()
    }
}
