/*
 * Keeps per-room tokens in SharedPreferences under prefix plus room id, so several stores can
 * share one file with distinct prefixes. Writes use apply, which updates memory at once and saves
 * to disk asynchronously.
 */
package com.zalvomex.sync.calendarrealtime

import android.content.SharedPreferences

class PreferenceChangeTokenStore(
    private val preferences: SharedPreferences,
    private val prefix: String,
) : IChangeTokenStore {
    override fun get(roomId: String): String? = preferences.getString(prefix + roomId, null)

    override fun put(roomId: String, token: String) {
        preferences.edit().putString(prefix + roomId, token).apply()
    }

    override fun clear(roomId: String) {
        preferences.edit().remove(prefix + roomId).apply()
    }
}
