/*
 * Tracks how long DNS resolution has been failing and reboots the device through the device-admin
 * entry point once failures have lasted an hour. recordFailure counts only errors whose cause
 * chain holds an UnknownHostException. The first such failure stamps failureStartTime, later ones
 * measure elapsed time against that stamp, and recordSuccess clears it. Two preferences stop
 * reboot loops: the time of the last DNS reboot is stored, and if DNS is still failing within a
 * day of that reboot, a failed flag blocks further reboots. recordSuccess clears that flag again
 * once DNS works.
 */
package com.zalvomex.sync.status

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zalvomex.IDeviceAdmin
import com.zalvomex.RoomAppSync
import com.zalvomex.core.data.di.DeviceAdminEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.net.UnknownHostException

object DnsHealthMonitor {
    private const val TAG = "DnsHealthMonitor"
    private const val REBOOT_THRESHOLD_MS = 60L * 60L * 1000L  // 1 hour
    private const val REBOOT_COOLDOWN_MS = 24L * 60L * 60L * 1000L  // 1 day after a recent DNS-reboot

    /**
     * Null means no failure streak is in progress. The field is volatile so that a value written
     * by one thread is seen by callers on other threads.
     */
    @Volatile private var failureStartTime: Long? = null

    @JvmStatic
    fun recordSuccess() {
        // Acts only on the change out of a failure streak, so repeated successes never touch
        // preferences.
        if (failureStartTime != null) {
            failureStartTime = null
            Log.d(TAG, "DNS recovered")
            // Clear the lifetime kill-switch flag too, since DNS is working now.
            clearDnsRebootFailedFlagIfSet()
        }
    }

    @JvmStatic
    fun recordFailure(err: Throwable?) {
        if (!isUnknownHostException(err)) return

        val now = System.currentTimeMillis()
        // The field is read once into a local so the null check and the elapsed calculation use
        // the same value.
        val start = failureStartTime
        if (start == null) {
            failureStartTime = now
            Log.w(TAG, "first DNS failure observed")
            return
        }
        val elapsed = now - start
        // Example: after a first failure at time t, a failure at t+59 min does nothing and one at
        // t+60 min calls considerReboot. Every later failure in the same streak calls it again.
        if (elapsed >= REBOOT_THRESHOLD_MS) {
            considerReboot(elapsed)
        }
    }

    private fun considerReboot(elapsedMs: Long) {
        val context = RoomAppSync.getContext() ?: run {
            Log.w(TAG, "no application context yet — skipping reboot decision")
            return
        }
        val preferences = RoomAppSync.preferences()
        val now = System.currentTimeMillis()

        if (preferences.getBoolean("no.loopmeeting.dns_reboot_failed", false)) {
            Log.w(TAG, "DNS still broken (${elapsedMs}ms) but DNS_REBOOT_FAILED is set — staying put")
            return
        }

        val lastReboot = preferences.getLong("no.loopmeeting.last_dns_reboot_time", 0L)
        // Example: the last DNS reboot was 3 hours ago and DNS has failed for another hour.
        // Because 3 hours is under the 24-hour cooldown, the failed flag is set instead of
        // rebooting again.
        if (lastReboot > 0L && now - lastReboot < REBOOT_COOLDOWN_MS) {
            val sincePrevious = now - lastReboot
            Log.e(TAG, "DNS still broken ${elapsedMs}ms after recent reboot (${sincePrevious}ms ago) — marking DNS_REBOOT_FAILED, no more DNS reboots")
            preferences.edit().putBoolean("no.loopmeeting.dns_reboot_failed", true).apply()
            return
        }

        Log.w(TAG, "DNS dead-stick for ${elapsedMs}ms — rebooting")
        // The reboot time is saved before the reboot is triggered, so the cooldown still applies
        // if the reboot happens at once or throws.
        preferences.edit().putLong("no.loopmeeting.last_dns_reboot_time", now).apply()
        try {
            val entryPoint = EntryPointAccessors.fromApplication(context.applicationContext, DeviceAdminEntryPoint::class.java)
            entryPoint.deviceAdmin()?.reboot(context.applicationContext)
        } catch (e: Exception) {
            Log.e(TAG, "reboot trigger failed", e)
        }
    }

    private fun clearDnsRebootFailedFlagIfSet() {
        // If preferences can't be obtained, clearing the flag is skipped without logging.
        val preferences = try { RoomAppSync.preferences() } catch (e: Exception) { return }
        if (preferences.getBoolean("no.loopmeeting.dns_reboot_failed", false)) {
            preferences.edit().putBoolean("no.loopmeeting.dns_reboot_failed", false).apply()
            Log.d(TAG, "Clearing DNS_REBOOT_FAILED (DNS working again)")
        }
    }

    /** Walks the cause chain looking for an UnknownHostException. */
    private fun isUnknownHostException(err: Throwable?): Boolean {
        var current: Throwable? = err
        // A null error skips the loop and yields false.
        while (current != null) {
            if (current is UnknownHostException) return true
            current = current.cause
        }
        return false
    }
}
