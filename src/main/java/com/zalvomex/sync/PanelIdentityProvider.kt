package com.zalvomex.sync

import android.content.Context
import android.util.Log

import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.di.DeviceAdminEntryPoint
import com.zalvomex.core.data.di.UtilsEntryPoint

import dagger.hilt.android.EntryPointAccessors

import org.json.JSONObject

/**
 * Builds the value of the `X-Panel-ID` header: the app version and a hash of the
 * panel's MAC address, so the raw MAC is never sent.
 */
object PanelIdentityProvider {

    private const val TAG = "PanelIdentity"
    private const val UNKNOWN = "Unknown"

    /**
     * Build the JSON payload for the X-Panel-ID header. Returns null when the application
     * instance is unavailable or the payload cannot be composed.
     */
    fun header(): String? {
        val app = RoomAppSync.getInstance() ?: return null
        // An empty version becomes "Unknown", so the header is still built.
        val version = RoomAppSync.getAppVersion().takeIf { it.isNotEmpty() } ?: UNKNOWN
        // A missing hash also becomes "Unknown" instead of dropping the header.
        val panelHash = resolvePanelHash(app.applicationContext) ?: UNKNOWN
        return try {
            JSONObject()
                .put("version", version)
                .put("serial", panelHash)
                .toString()
                .also {
                    // Logs only the hash, never the raw MAC.
                    Log.d(TAG, "Panel identity version=$version serialHash=$panelHash")
                }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to compose X-Panel-ID", e)
            null
        }
    }

    /**
     * Look up the panel's hashed serial via DeviceAdmin (raw MAC) + utils (hash).
     * Returns null if either entry point is unavailable or the calls fail.
     */
    private fun resolvePanelHash(appContext: Context): String? {
        return try {
            val deviceAdmin = EntryPointAccessors
                .fromApplication(appContext, DeviceAdminEntryPoint::class.java)
                .deviceAdmin()
            val utils = EntryPointAccessors
                .fromApplication(appContext, UtilsEntryPoint::class.java)
                .utils()
            // runCatching turns a failing MAC lookup into null without reaching the outer log. An
            // empty MAC or an empty hash also yields null.
            runCatching { deviceAdmin.getMacAddress(0) }.getOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.let { utils.generateHash(it) }
                ?.takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            Log.w(TAG, "Failed to resolve panel hash", e)
            null
        }
    }
}
