package com.zalvomex.feature.main

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * Toasts each non-empty calendar-sync alert string on the main thread, then
 * clears it.
 */
internal class AlertCollector(
    private val viewModel: MainScreenViewModel,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // Empty strings are ignored, so they never produce a toast or a clearAlert call.
        if (value.isNotEmpty()) {
            // Toast must be shown on the main thread, and the alert is cleared only after the
            // toast call returns.
            withContext(Dispatchers.Main) {
                Toast.makeText(viewModel.context, value, Toast.LENGTH_LONG).show()
            }
            viewModel.calendarSyncManager.clearAlert()
        }
    }
}
