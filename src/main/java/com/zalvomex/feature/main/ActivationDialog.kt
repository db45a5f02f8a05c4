package com.zalvomex.feature.main

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zalvomex.DeviceManager
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.component.NiaLoadingWheel
import com.zalvomex.core.domain.ActivationUiState
import com.zalvomex.feature.activation.LicenseView

@Composable
internal fun ActivationDialog(
    context: Context,
    viewModel: MainScreenViewModel,
    activationUiState: State<ActivationUiState>,
    showLoading: Boolean,
) {
    when (activationUiState.value) {
        ActivationUiState.Idle -> {
            viewModel.dismissActivation()
            LicenseView(
                onFinishClick = viewModel::onCheckLicenseClick,
                modifier = Modifier.wrapContentSize(),
                partsState = viewModel.licenseParts,
                onDemoClick = viewModel::onDemoClick,
            )
        }
        ActivationUiState.Loading -> {
            Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                if (showLoading) {
                    NiaLoadingWheel(contentDesc = "", modifier = Modifier.align(Alignment.Center))
                } else {
                    NiaLoadingWheel(contentDesc = "", modifier = Modifier.align(Alignment.Center))
                }
            }
        }
        // A successful activation shows nothing here.
        ActivationUiState.Success -> {}
        is ActivationUiState.Error -> {
            // The state is read again and cast here because activationUiState.value is a property
            // read, which Kotlin cannot smart-cast from the when subject; each read takes the
            // current value.
            val e = (activationUiState.value as ActivationUiState.Error).error
            val key = (activationUiState.value as ActivationUiState.Error).licenseKey
            // This generic text is kept for any error that is not an InitDeviceException, and for
            // codes not listed below.
            var message = "License key ($key) can’t be verified.\n(${e.message})\n" +
                    "\nPlease check that the panel is internet connected.\n" +
                    "If internet connection is ok, ${context.getString(R.string.contact_your_reseller)}"
            // Only the three listed status codes replace the message; each replacement still ends
            // with the reseller contact line.
            if (e is DeviceManager.InitDeviceException) {
                when (e.code) {
                    DeviceManager.InitDeviceException.SC_NOT_ACCEPTABLE -> {
                        // The MAC address from getMacAddress(0) is shown so the user can find this
                        // device on the administration website and detach it.
                        message = String.format(
                            "This device assigned to another license key.\nMac address: %s\n\n" +
                                    "You can detach device from license key on the administration website.",
                            viewModel.deviceAdmin.getMacAddress(0)
                        ) +
                                "\nIf you need assistance, ${context.getString(R.string.contact_your_reseller)}"
                    }
                    DeviceManager.InitDeviceException.SC_CONFLICT -> {
                        message = String.format(
                            "The license key (%s) is already in use.\n\n" +
                                    "You can detach device from license key on the administration website.",
                            key
                        ) + "\nIf you need assistance, ${context.getString(R.string.contact_your_reseller)}"
                    }
                    DeviceManager.InitDeviceException.SC_NOT_FOUND -> {
                        message = String.format(
                            "License key (%s) is not valid or has expired.\n", key
                        ) + "\nIf you need assistance, ${context.getString(R.string.contact_your_reseller)}"
                    }
                }
            }
            if (message.isNotEmpty()) {
                // Tapping OK and dismissing outside the dialog both call dismissActivation.
                AlertDialog(
                    onDismissRequest = { viewModel.dismissActivation() },
                    confirmButton = {
                        NiaButton(onClick = { viewModel.dismissActivation() }) { Text(text = "OK") }
                    },
                    title = { Text(text = "Activation Failed") },
                    text = { Text(text = message) }
                )
            }
        }
    }
}
