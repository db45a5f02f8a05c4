package com.zalvomex.feature.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.UserMeetingsResource
import com.zalvomex.feature.translation.loopmeeting.R

// Panel listing the room's devices; the button reports the selected ones as faulty.
@Composable
private fun RoomAttributesContent(
    tabs: List<Pair<String, Int>>,
    viewModel: MainScreenViewModel,
    uiState: State<UserMeetingsResource>,
    roomUiState: RoomUiState.Success,
    seletedTextColor: Color,
    selectedResourceName: State<List<String>>
) {
    Surface(shape = MaterialTheme.shapes.medium, shadowElevation = 8.ldp) {
        Column(
            modifier = Modifier.padding(16.ldp),
            Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(text = stringResource(R.string.select_devices_with_problem), fontSize = 26.lsp)
            Spacer(Modifier.height(8.ldp))

            // The tab title is also the key passed to updateResourceSelection, so two tabs with
            // the same title update the same entry.
            tabs.forEach { (title, icon) ->
                ResourceRow(title, icon, viewModel, seletedTextColor)
            }
            // The button is enabled only while at least one device name is selected. Reading the
            // State here during composition makes the button re-enable or disable as the selection
            // changes.
            NiaButton(
                modifier = Modifier.align(Alignment.End),
                enabled = selectedResourceNames(selectedResourceName).isNotEmpty(),
                onClick = {
                    viewModel.onResourceDialog(false)
                    val userResources = selectedResource(uiState)
                    viewModel.reportResourceProblem(roomUiState.room, userResources)
                },
                content = { Text(text = stringResource(R.string.report_device_problem)) })
        }

    }

}

/**
 * This reads the State when it is called. From onClick that is the click moment, so the report
 * carries the latest value rather than the one from the last composition.
 */
private fun selectedResource(uiState: State<UserMeetingsResource>): UserMeetingsResource =
    uiState.value

private fun selectedResourceNames(selectedResourceName: State<List<String>>) =
    selectedResourceName.value

@Composable
fun ResourceRow(
    name: String,
    drawableId: Int,
    viewModel: MainScreenViewModel,
    contentColor: Color = MaterialTheme.colorScheme.onBackground
) {
    // The checkbox state lives only in this row. It is pushed to the view model on each change but
    // never read back from it.
    var selected by remember { mutableStateOf(false) }


    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = selected,
            onCheckedChange = {
                selected = it
                viewModel.updateResourceSelection(name, it)

            },
        )

        Image(
            painter = painterResource(id = drawableId),
            contentDescription = name,
            modifier = Modifier.size(48.ldp),
            colorFilter = ColorFilter.tint(contentColor)
        )
        Text(
            text = name,
            color = contentColor,
            fontSize = 25.lsp
        )
    }
}
