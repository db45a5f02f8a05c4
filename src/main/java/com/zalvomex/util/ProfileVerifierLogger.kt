package com.zalvomex.util

import android.util.Log
import androidx.profileinstaller.ProfileVerifier
import com.zalvomex.core.network.di.ApplicationScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Logs, once at start-up, whether the app runs with its baseline profile compiled.
 */
class ProfileVerifierLogger @Inject constructor(
    @ApplicationScope private val scope: CoroutineScope,
) {
    operator fun invoke() = scope.launch {
        val status = ProfileVerifier.getCompilationStatusAsync().get()
        Log.d(TAG, "Status code: ${status.profileInstallResultCode}")
        Log.d(TAG, if (status.isCompiledWithProfile) "App compiled with profile" else "Profile not compiled")
    }

    private companion object {
        const val TAG = "ProfileInstaller"
    }
}
