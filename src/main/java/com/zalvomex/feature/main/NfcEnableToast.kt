/*
 * Shows a short toast, using the view model's context, asking the user to enable NFC.
 */
package com.zalvomex.feature.main

import android.widget.Toast
import com.zalvomex.params.BuildConfig

internal class NfcEnableToast(private val viewModel: MainScreenViewModel) {
    suspend operator fun invoke() = Toast
        .makeText(viewModel.context, "Please, enable nfc on ${BuildConfig.url3}", Toast.LENGTH_SHORT).show()
}
