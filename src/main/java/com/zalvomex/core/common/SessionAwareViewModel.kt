/*
 * Base ViewModel that registers a clear callback with SessionManager when constructed, so
 * onSessionCleared runs whenever SessionManager clears sessions. It unregisters when the ViewModel
 * itself is cleared.
 */
package com.zalvomex.core.common

import android.util.Log

import androidx.lifecycle.ViewModel

import java.io.Closeable

abstract class SessionAwareViewModel(
    private val sessionManager: SessionManager,
) : ViewModel() {

    protected open fun getLogTag(): String = this::class.simpleName ?: "SessionAwareViewModel"

    protected open fun getViewModelName(): String = this::class.simpleName ?: "Unknown"

    init {
        val unregister = sessionManager.registerClearFunction {
            val tag = getLogTag()
            val name = getViewModelName()
            Log.d(tag, "🧹 $name: Clearing state")
            onSessionCleared()
        }
        // addCloseable runs the unregister lambda when the ViewModel is cleared, so the singleton
        // SessionManager stops holding this ViewModel once it is destroyed.
        addCloseable(Closeable { unregister() })
    }

    /**
     * Override this to reset your ViewModel's state on session change.
     */
    protected abstract fun onSessionCleared()
}
