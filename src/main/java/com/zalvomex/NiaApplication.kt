/*
 * Application class that Hilt injects, which also supplies Coil's image loader. onCreate reads the
 * process name and stops early in the ":health" process. Otherwise it sets up WorkManager, the
 * params BuildConfig with LaunchActivity, a global RxJava error handler, both databases, the
 * DeviceAdmin error handler and Firebase, then runs the profile verifier logger. The injected
 * fields are usable only after super.onCreate.
 */
package com.zalvomex

import android.app.Application
import android.util.Log
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.google.firebase.FirebaseApp
import com.zalvomex.ui.LaunchActivity
import com.zalvomex.util.ProfileVerifierLogger
import dagger.hilt.android.HiltAndroidApp
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import javax.inject.Inject

@HiltAndroidApp
class NiaApplication : Hilt_NiaApplication(), ImageLoaderFactory {

    @Inject
    lateinit var imageLoader: dagger.Lazy<ImageLoader>

    @Inject
    lateinit var deviceAdmin: IDeviceAdmin

    @Inject
    lateinit var profileVerifierLogger: ProfileVerifierLogger

    override fun onCreate() {
        // Hilt's generated base injects the lateinit fields during this call, so nothing below may
        // run before it.
        super.onCreate()

        val procName = currentProcessName()
        Log.d("WMInit", "NiaApplication.onCreate: procName='$procName' pkg='$packageName'")

        // The ":health" process skips all app initialisation
        if (procName?.endsWith(":health") == true) return

        // This may only register an unlock receiver and return, so WorkManager can still be
        // uninitialised when the later steps run.
        WorkManagerInitHelper.ensureInitialized(this)

        com.zalvomex.params.BuildConfig.configure(
            BuildConfig::class.java,
            LaunchActivity::class.java.name,
            LaunchActivity::class.java.name,
        )

        initRxErrorHandler()
        RoomAppSync.setContext(this)
        com.zalvomex.model.DBFlow.init(this) // the older screens' database, App.db
        DeviceAdmin.initErrorsHandler()
        FirebaseApp.initializeApp(this)
        // The injected logger is invoked as a function.
        profileVerifierLogger()
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    private fun initRxErrorHandler() {
        // An UndeliverableException is unwrapped once to its cause. IO, socket, interrupt and any
        // RuntimeException errors are dropped. Anything else goes to the current thread's uncaught
        // handler. For example, an UndeliverableException wrapping a SocketException is ignored,
        // while one wrapping a checked non-IO exception is rethrown there.
        RxJavaPlugins.setErrorHandler { throwable ->
            var e = throwable
            if (e is UndeliverableException) {
                e = e.cause!!
            }
            if ((e is IOException) || (e is SocketException)) {
                return@setErrorHandler
            }
            if (e is InterruptedException) {
                return@setErrorHandler
            }
            if (e is RuntimeException) {
                return@setErrorHandler
            }
            Thread.currentThread().uncaughtExceptionHandler?.uncaughtException(
                Thread.currentThread(),
                e
            )
        }
    }

    /**
     * Coil calls this to build its default loader, so it gets the Hilt-provided instance.
     */
    override fun newImageLoader(): ImageLoader = imageLoader.get()
}
