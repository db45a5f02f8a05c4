package com.zalvomex.sync.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import dagger.hilt.android.EntryPointAccessors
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

/**
 * A worker that WorkManager's default factory can build: it reads the class name stored by
 * [delegatedData] and runs the worker that the Hilt worker factory builds for it, with its
 * injected dependencies.
 */
class DelegatingWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    private val workerClassName =
        workerParams.inputData.getString(WORKER_CLASS_NAME) ?: ""

    private val delegateWorker =
        EntryPointAccessors.fromApplication(appContext, HiltWorkerFactoryEntryPoint::class.java)
            .hiltWorkerFactory()
            .createWorker(appContext, workerClassName, workerParams)
            as? CoroutineWorker
            ?: throw IllegalArgumentException("Unable to find appropriate worker")

    override suspend fun getForegroundInfo(): ForegroundInfo =
        delegateWorker.getForegroundInfo()

    override suspend fun doWork(): Result =
        delegateWorker.doWork()
}
