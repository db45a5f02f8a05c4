@file:JvmName("WorkManagerInitHelperKt")

package com.zalvomex

import android.app.Application
import android.os.Build
import java.io.File

/**
 * Asks the framework on API 28 and above. On older versions, or if the name comes back empty, it
 * reads /proc instead. Returns null if neither gives a name.
 */
fun currentProcessName(): String? {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        val name = Application.getProcessName()
        if (!name.isNullOrEmpty()) return name
    }
    // Fallback: read the process name from /proc, stripping control characters and NULs
    return runCatching {
        File("/proc/self/cmdline")
            .readText()
            .trim { it <= ' ' || it == '\u0000' }
    }.getOrNull()?.takeIf { it.isNotEmpty() }
}
