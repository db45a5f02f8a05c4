/*
 * Start and stop contract exposing the running Job as a StateFlow. stop defaults to code 1000.
 */
package com.zalvomex.sync.status

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

interface RealtimeSyncController {
    val job: StateFlow<Job?>
    fun start()
    fun stop(code: Int = 1000, reason: String = "manual_stop")
}
