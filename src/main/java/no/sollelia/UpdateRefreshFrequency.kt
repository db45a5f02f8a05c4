/*
 * Passes the parsed interval to saveInterval, using -1 for text like "abc", then requests a sync,
 * within viewModelScope.
 */
package no.sollelia

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SolleLiaViewModel.updateRefreshFrequency(newFrequency: String) {
    viewModelScope.launch {
        val intValue = newFrequency.toIntOrNull() ?: -1
        saveInterval(intValue)
        syncManager.requestSync(null)
    }
}
