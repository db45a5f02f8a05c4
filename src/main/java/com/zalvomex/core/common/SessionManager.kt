package com.zalvomex.core.common

import android.util.Log

import java.util.concurrent.CopyOnWriteArrayList

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One instance, so all ViewModels share one session ID and one clear list.
 */
@Singleton
class SessionManager @Inject constructor() {
    private val _sessionId = MutableStateFlow(System.nanoTime().toString())
    val sessionId: StateFlow<String> = _sessionId.asStateFlow()

    val currentSessionId: String get() = _sessionId.value

    /**
     * Copy-on-write lets callbacks unregister while the list is being iterated.
     */
    private val clearFunctions = CopyOnWriteArrayList<() -> Unit>()

    /**
     * Registers a clear function that will be called when session is cleared.
     * Returns an unsubscribe function that should be called when the caller is destroyed.
     */
    fun registerClearFunction(clearFunction: () -> Unit): () -> Unit {
        clearFunctions.add(clearFunction)
        // Removes one matching entry per call.
        return { clearFunctions.remove(clearFunction) }
    }

    /**
     * ViewModels are reset before the ID changes, so sessionId collectors see cleared state.
     */
    fun startNewSession() {
        val newSessionId = System.nanoTime().toString()

        // Clear all ViewModels before changing session
        clearViewModels()

        // Update session ID
        _sessionId.value = newSessionId
    }

    fun clearViewModels() {
        // A failing callback is logged and the rest still run.
        clearFunctions.forEach {
            try {
                it()
            } catch (e: Exception) {
                Log.w("SessionManager", "Error clearing ViewModel state", e)
            }
        }
    }
}
