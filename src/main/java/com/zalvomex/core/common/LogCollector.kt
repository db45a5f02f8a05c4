/*
 * Captures this process's logcat output into hourly text files under the app's external files
 * directory, and keeps an on/off flag in shared preferences so capture can resume after a restart.
 * start and stop persist the flag, then launch or tear down a logcat child process and a
 * background HandlerThread, while resumeIfEnabled only relaunches. Every 30 seconds a runnable on
 * that thread compares the hour string, starting logcat on a new file and deleting week-old files
 * when it changes, and relaunches logcat if the process has exited. logProcess, currentHour and
 * the handler fields are shared between caller threads and the rotation thread.
 */
package com.zalvomex.core.common

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogCollector {
    private const val TAG = "LogCollector"
    private const val PREFS_NAME = "log_collector"
    private const val PREF_ENABLED = "enabled"
    private const val LOG_DIR_NAME = "lm_logs"
    /**
     * 168 hours; cleanupOldFiles turns this into 168 * 3,600,000 = 604,800,000 ms.
     */
    private const val KEEP_HOURS = 24 * 7
    /**
     * Poll period of the rotation runnable, so an hour change or a dead logcat is noticed within
     * about 30 s.
     */
    private const val HOUR_CHECK_INTERVAL_MS = 30_000L

    /**
     * Null means not running; isRunning, resumeIfEnabled and startInternal rely on that, so
     * teardown must reset it.
     */
    @Volatile
    private var logProcess: Process? = null
    /**
     * Hour string the current file was opened for, compared against hourString() to detect
     * rotation.
     */
    @Volatile
    private var currentHour: String? = null
    private var logDir: File? = null
    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * Persist enabled state and start collecting logs.
     */
    fun start(context: Context) {
        setEnabled(context, true)
        startInternal(context)
    }

    /**
     * Persist disabled state and stop collecting logs.
     */
    fun stop(context: Context) {
        setEnabled(context, false)
        stopInternal()
    }

    /**
     * Resume collection if it was enabled and is not running yet.
     */
    fun resumeIfEnabled(context: Context) {
        // The null check keeps repeated calls from launching a second logcat.
        if (isEnabled(context) && logProcess == null) {
            Log.d(TAG, "resuming after restart")
            startInternal(context)
        }
    }

    fun isRunning(): Boolean = logProcess != null

    private fun startInternal(context: Context) {
        if (logProcess != null) {
            Log.d(TAG, "already running")
            return
        }

        val dir = File(context.getExternalFilesDir(null), LOG_DIR_NAME)
        if (!dir.exists()) dir.mkdirs()

        // Set before rotation starts, because the runnable returns without reposting while logDir
        // is null.
        logDir = dir
        // Logcat starts before rotation so the first runnable run finds currentHour already set
        // and does not restart logcat at once.
        startLogcat(dir)
        startHourlyRotation()
        Log.d(TAG, "started, logDir=${dir.absolutePath}")
    }

    private fun stopInternal() {
        // Rotation stops first so the runnable cannot call startLogcat and spawn a new process
        // after this one is destroyed.
        stopHourlyRotation()
        logProcess?.destroy()
        logProcess = null
        currentHour = null
        Log.d(TAG, "stopped")
    }

    private fun isEnabled(context: Context): Boolean {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getBoolean(PREF_ENABLED, false)
    }

    /**
     * apply writes to disk asynchronously, but reads in this process see the new value as soon as
     * it returns.
     */
    private fun setEnabled(context: Context, enabled: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(PREF_ENABLED, enabled)
            .apply()
    }

    private fun hourString(): String {
        // Locale.US keeps the digits ASCII, and the pattern yields one string per local clock
        // hour: 14:59 and 15:00 on the same day differ only in the last two digits.
        val fmt = SimpleDateFormat("yyyy-MM-dd_HH", Locale.US)
        return fmt.format(Date())
    }

    /**
     * On failure logProcess stays null, so isRunning reports false and the runnable skips its exit
     * check until the next hour change retries.
     */
    private fun startLogcat(dir: File) {
        val hour = hourString()
        currentHour = hour
        val logFile = File(dir, "loopmeeting_$hour.txt")

        // Destroying the old process first leaves a single writer; the previous hour's file keeps
        // what was already written.
        logProcess?.destroy()
        logProcess = null

        try {
            // --pid limits output to this app's process, -f makes logcat write straight to the
            // file, and -v time prefixes each line with a timestamp.
            logProcess = Runtime.getRuntime().exec(
                arrayOf(
                    "logcat",
                    "-v", "time",
                    "-f", logFile.absolutePath,
                    "--pid=${android.os.Process.myPid()}",
                )
            )
            Log.d(TAG, "logcat started -> ${logFile.name}")
        } catch (e: Exception) {
            Log.e(TAG, "failed to start logcat", e)
        }
    }

    /**
     * Runs on the rotation thread and reposts itself, so it loops until stopHourlyRotation removes
     * it.
     */
    private val rotationRunnable = object : Runnable {
        override fun run() {
            val dir = logDir ?: return
            val hourNow = hourString()
            // On the first run currentHour was just set by startLogcat, so nothing rotates unless
            // the hour ticked over in between.
            if (hourNow != currentHour) {
                Log.d(TAG, "hour changed $currentHour -> $hourNow, rotating")
                startLogcat(dir)
                // Cleanup runs only on rotation, so old files are removed at most once per hour
                // change while collecting.
                cleanupOldFiles(dir)
            }

            // Copied to a local because caller threads may replace logProcess meanwhile.
            val proc = logProcess
            if (proc != null) {
                // exitValue throws IllegalThreadStateException while the process runs, so
                // returning normally means logcat exited and must be relaunched on the current
                // hour's file.
                try {
                    @Suppress("ReturnValueIgnored")
                    proc.exitValue()
                    Log.w(TAG, "logcat died, restarting")
                    startLogcat(dir)
                } catch (e: IllegalThreadStateException) {
                    // still alive
                }
            }

            // Once stopHourlyRotation has quit the looper or nulled handler, this repost is
            // dropped and the loop ends.
            handler?.postDelayed(this, HOUR_CHECK_INTERVAL_MS)
        }
    }

    /**
     * Stopping first means a restart never leaves two threads posting the runnable.
     */
    private fun startHourlyRotation() {
        stopHourlyRotation()
        val thread = HandlerThread("LogCollectorRotation").apply { start() }
        handlerThread = thread
        handler = Handler(thread.looper)
        handler?.post(rotationRunnable)
    }

    private fun stopHourlyRotation() {
        handler?.removeCallbacks(rotationRunnable)
        // quitSafely lets the message in progress finish and join waits for it, so no rotation
        // runs after this returns.
        handlerThread?.let { it.quitSafely(); it.join() }
        handlerThread = null
        handler = null
    }

    private fun cleanupOldFiles(dir: File) {
        // Age comes from last modification, so a file still being written keeps a fresh timestamp
        // and survives.
        val cutoffMs = System.currentTimeMillis() - (KEEP_HOURS.toLong() * 3_600_000L)
        // listFiles returns null for a missing or unreadable directory, which skips cleanup; only
        // loopmeeting_*.txt files are touched, and failed deletes are ignored.
        dir.listFiles()?.forEach { file ->
            if (file.name.startsWith("loopmeeting_") && file.name.endsWith(".txt")
                && file.lastModified() < cutoffMs
            ) {
                Log.d(TAG, "deleting old log: ${file.name}")
                file.delete()
            }
        }
    }
}
