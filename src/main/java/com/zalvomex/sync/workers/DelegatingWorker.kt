package com.zalvomex.sync.workers

import androidx.work.CoroutineWorker
import androidx.work.Data
import kotlin.reflect.KClass

/**
 * Key under which delegatedData stores the worker's fully qualified class name.
 */
private const val WORKER_CLASS_NAME = "RouterWorkerDelegateClassName"

/**
 * Creates [Data] which includes this Worker as the delegate.
 */
internal fun KClass<out CoroutineWorker>.delegatedData() =
    Data.Builder()
        .putString(WORKER_CLASS_NAME, qualifiedName)
        .build()
