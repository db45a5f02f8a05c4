/*
 * Holds a typed PIN and checks it against a value stored in preferences, publishing the outcome
 * through state flows. Callers set the PIN, call checkPin, then read pinMatchResult; the entry is
 * cleared after each check and on dismissal.
 */
package com.zalvomex.core.domain

import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.data.util.SyncManager

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AskPinUseCase @Inject constructor(
    val syncManager: SyncManager,
    private val utils: IUtils
) {
    private val _pinEntered = MutableStateFlow("")
    val pinEntered: StateFlow<String> = _pinEntered.asStateFlow()
    val pinMatchResult = MutableStateFlow<Boolean?>(null)
    val eventOccurred = MutableStateFlow(false)

    fun setPinEntered(data: String) {
        _pinEntered.value = data
    }

    fun checkPin(key: String, defaultValue: String?) {
        // The comparison ignores case, so "abc" matches a stored "ABC"; a missing stored value
        // with a null default yields false.
        val checkResult =
            pinEntered.value?.equals(other = utils.preferences().getString(key, defaultValue), true)
                ?: false
        pinMatchResult.value = checkResult
        setPinEntered("")
    }

    fun dismissCreateMeeting() {
        eventOccurred.value = false
        pinMatchResult.value = null
        setPinEntered("")
    }
}
