/*
 * Exposes the view model's new-meeting switch handler as a plain Boolean callback.
 */
package com.zalvomex.feature.local_setup.device_setup

fun newMeetingSwitchListener(viewModel: LocalSetupDeviceSetupViewModel): (Boolean) -> Unit =
    viewModel::onNewMeetingSwitchChange
