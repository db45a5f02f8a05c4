/*
 * Function object that passes each checked-state change unchanged to onMultiRoomEnabled.
 */
package com.zalvomex.feature.local_setup.multi_room_setup

internal class MultiRoomEnabledHandler(private val viewModel: MultiRoomSetupViewModel): (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        viewModel.onMultiRoomEnabled(isChecked)
    }
}
