package com.zalvomex.feature.local_setup.device_setup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.feature.local_setup.device_setup.R.string

/**
 * The default hiltViewModel() resolves the ViewModel from the nearest ViewModelStoreOwner, so the
 * screen and this bar share one instance when their owners match.
 */
@Composable
fun BottomBar(
    isTabletLandscape: Boolean,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    onPasswordSetup: () -> Unit,
    onMultiRoomSetup: () -> Unit,
    onServerSetupClick: () -> Unit,
    onFinishClick: () -> Unit,
    viewModel: LocalSetupDeviceSetupViewModel = hiltViewModel()
) {
    // Drives the enabled flag of the save-and-close button, so it can be pressed only while this
    // flow is true.
    val stateHasSomethingToSave by
        viewModel.hasSomethingToSave.collectAsStateWithLifecycle()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and shows
    // the last value meanwhile.
    val stateMeetingButton by
        viewModel.settingsUseCase.canAddNewMeeting.collectAsStateWithLifecycle()

    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Absolute.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the first button gets start padding, keeping it off the left edge. The rest are
        // placed by the weighted Spacers.
        NiaBottomOutlinedButton(
            onClick = onBackClick,
            modifier = Modifier.padding(
                start = 8.ldp
            ),
            leading = {
                Text(
                    text = stringResource(string.back_arrow),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.back_button_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        // The Spacers all have weight 1f, so leftover width is split equally between the buttons.
        // When the meeting switch is hidden, this Spacer and the next one sit side by side,
        // doubling the gap before the password button.
        Spacer(modifier = Modifier.weight(1f))
        // The meeting switch appears only in tablet landscape. Elsewhere its state is still
        // collected but not shown.
        if (isTabletLandscape) {
            newMeetingButton(
                stateMeetingButton,
                viewModel
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        NiaBottomOutlinedButton(
            onClick = onPasswordSetup,
            leading = {
                Text(
                    text = stringResource(string.device_setup_bottom_bar_password_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.device_setup_items_on_large_screens),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        Spacer(modifier = Modifier.weight(1f))
        NiaBottomOutlinedButton(
            onClick = onMultiRoomSetup,
            leading = {
                Text(
                    text = stringResource(string.multi_room_setup_bottom_bar_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.device_setup_items_on_large_screens),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        Spacer(modifier = Modifier.weight(1f))
        NiaBottomOutlinedButton(
            onClick = onServerSetupClick,
            leading = {
                Text(
                    text = stringResource(string.server_setup_bottom_bar_text),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            },
            trailing = {
                Text(
                    text = stringResource(string.device_setup_items_on_large_screens),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
        Spacer(modifier = Modifier.weight(1f))
        NiaBottomOutlinedButton(
            onClick = onFinishClick,
            enabled = stateHasSomethingToSave,
            leading = {
                Text(
                    text = stringResource(string.save_changes_and_close),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        )
    }
}

/**
 * Receives the switch state from BottomBar instead of collecting it again. The viewModel is passed
 * in only to supply the toggle callback.
 */
@Composable
private fun newMeetingButton(
    canAddNewMeeting: Boolean,
    viewModel: LocalSetupDeviceSetupViewModel
) {
    // Tapping the button body does nothing. The setting changes only through the Switch in its
    // content slot, so adding a click action here would give two ways to change it.
    NiaBottomOutlinedButton(
        onClick = {},
        leading = {
            Text(
                text = stringResource(string.new_meeting_button_text_first_line),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        },
        trailing = {
            Text(
                text = stringResource(string.new_meeting_button_text_second_line),
                color = MaterialTheme.colorScheme.onBackground,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        }
    ) {
        // The method reference receives the new checked value from the Switch. The Switch is
        // controlled: it only moves once canAddNewMeeting emits the updated value, so if
        // onSwitchTapped does not update that flow, the toggle snaps back.
        val newMeetingButtonCallbacks = viewModel::onSwitchTapped
        Switch(
            checked = canAddNewMeeting,
            onCheckedChange = newMeetingButtonCallbacks,
            modifier = Modifier.padding(start = halfSpace, end = halfSpace),
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.colorScheme.onBackground,
                checkedTrackColor = MaterialTheme.colorScheme.background,
                uncheckedThumbColor = Color.Gray,
                uncheckedTrackColor = MaterialTheme.colorScheme.background,
            )
        )
    }
}
