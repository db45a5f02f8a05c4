/*
 * Initialises WorkManager by hand at most once per process, and only in the app's default process.
 * If the user is still locked, it waits for ACTION_USER_UNLOCKED before initialising. The path
 * runs ensureInitialized, then either initializeNow or registerUnlockReceiver. The receiver
 * unregisters itself, checks the lock state again, and re-registers or initialises. Two atomic
 * flags and a lock object are shared by these steps so that repeated or concurrent calls neither
 * initialise nor register twice.
 */
package com.zalvomex

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.UserManager
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.concurrent.atomic.AtomicBoolean

object WorkManagerInitHelper {

    private const val TAG = "WMInit"

    /**
     * Set once initialize succeeds or reports it was already done, and never cleared.
     */
    private val initialized = AtomicBoolean(false)
    /**
     * Set by compareAndSet on register and cleared by getAndSet on unregister, so at most one
     * unlock receiver is live at a time.
     */
    private val receiverRegistered = AtomicBoolean(false)
    private val initLock = Any()

    @VisibleForTesting
    internal var unlockReceiver: BroadcastReceiver? = null

    fun ensureInitialized(context: Context) {
        val appContext = context.applicationContext
        if (initialized.get()) return

        if (!isDefaultProcess(appContext)) {
            Log.w(TAG, "ensureInitialized: not default process, skipping")
            return
        }

        // While the user is still locked, wait for ACTION_USER_UNLOCKED before initialising
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val um = ContextCompat.getSystemService(appContext, UserManager::class.java)
            // A missing UserManager counts as unlocked, so initialisation goes ahead.
            val userUnlocked = um?.isUserUnlocked ?: true
            if (!userUnlocked) {
                registerUnlockReceiver(appContext)
                return
            }
        }

        initializeNow(appContext)
    }

    private fun isDefaultProcess(context: Context): Boolean {
        // An unknown process name is taken as the default process, so initialisation is not
        // skipped.
        val procName = currentProcessName() ?: return true
        return procName == context.packageName
    }

    private fun initializeNow(context: Context) {
        if (initialized.get()) return

        synchronized(initLock) {
            // Re-checked under the lock so that, of two threads that both passed the first check,
            // only one calls initialize.
            if (initialized.get()) return

            try {
                WorkManager.initialize(context, Configuration.Builder().build())
                initialized.set(true)
                Log.i(TAG, "WorkManager.initialize() success")
            } catch (e: IllegalStateException) {
                val msg = e.message ?: ""
                // An "already initialized" error counts as success. Any other
                // IllegalStateException is logged and rethrown to the caller, either onCreate or
                // the receiver.
                val isAlready = msg.contains("already initialized", ignoreCase = true)
                if (isAlready) {
                    initialized.set(true)
                    return
                }
                Log.e(TAG, "WorkManager.initialize() failed: ${e.message}", e)
                throw e
            }
        }
    }

    private fun registerUnlockReceiver(context: Context) {
        if (!receiverRegistered.compareAndSet(false, true)) return
        val appContext = context.applicationContext

        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context?, intent: Intent?) {
                // Unregistering first clears receiverRegistered, which is what lets the
                // re-registration below pass compareAndSet.
                unregisterUnlockReceiver(appContext, this)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val um = ContextCompat.getSystemService(appContext, UserManager::class.java)
                    val userUnlocked = um?.isUserUnlocked ?: true
                    if (!userUnlocked) {
                        registerUnlockReceiver(appContext)
                        return
                    }
                }

                initializeNow(appContext)
            }
        }

        val filter = IntentFilter(Intent.ACTION_USER_UNLOCKED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 the receiver is registered with the not-exported flag; older versions
            // use the two-argument call.
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("DEPRECATION")
            appContext.registerReceiver(receiver, filter)
        }

        unlockReceiver = receiver
    }

    private fun unregisterUnlockReceiver(context: Context, receiver: BroadcastReceiver) {
        if (!receiverRegistered.getAndSet(false)) return
        try {
            // Unregistering a receiver that is already gone throws IllegalArgumentException, which
            // is ignored here.
            context.unregisterReceiver(receiver)
        } catch (_: IllegalArgumentException) {
        }
        if (unlockReceiver === receiver) unlockReceiver = null
    }
}
