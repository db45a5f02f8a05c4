package com.zalvomex.feature.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getQuarterSpace
import com.zalvomex.core.domain.MeetingsUiState
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.core.model.data.RESOURCES

/**
 * With isSmall the sizes are fixed at 32dp and 26sp; otherwise they go through getLdp and getLsp.
 */
@Composable
private fun RoomSize(
    isSmall: Boolean,
    roomUiState: RoomUiState.Success,
    contentColor:Color= MaterialTheme.colorScheme.onBackground,
    modifier: Modifier,
){
    Row(modifier= modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // A size of 0 hides both the icon and the number, leaving the row empty.
        if(roomUiState.room.size!=0) {
           Image(
               painter = painterResource(id = R.drawable.room_size), contentDescription = null,
               modifier = Modifier.size(if(isSmall) 32.dp else getLdp(48)),

               colorFilter = ColorFilter.tint(contentColor))

            Text(text= roomUiState.room.size.toString() ,
                modifier = Modifier.padding(start=getQuarterSpace()),
                color=contentColor,
                fontSize = if(isSmall) 26.sp else getLsp(32),
                fontWeight = FontWeight.Bold)

        }

    }

}


@Composable
private fun RoomAttributes(
    roomUiState: RoomUiState.Success,
    meetingsUiState: MeetingsUiState,
    modifier: Modifier = Modifier,
    viewModel: MainScreenViewModel,
    contentColor:Color= MaterialTheme.colorScheme.onBackground,
) {

    val isResourcesSelection by viewModel.showResourceDialog.collectAsStateWithLifecycle()
    val currentMeeting=viewModel.currentMeeting.collectAsStateWithLifecycle()

    // The dialog reuses this list, so labels and icons match the row above. Each label also serves
    // as the icon's content description.
    val resourceImageList: List<Pair<String,Int>> = roomUiState.room.resources.map {
            // This when has no else branch, so adding a RESOURCES constant stops compiling until
            // it is given a label and icon here.
            when (it) {
                RESOURCES.PROJECTOR -> "Projector" to R.drawable.projector_white
                RESOURCES.WHITEBOARD -> "Whiteboard" to R.drawable.whiteboard_white
                RESOURCES.SCREEN -> "Screen" to R.drawable.screen_white
                RESOURCES.PHONE -> "Phone" to R.drawable.phone_white
                RESOURCES.VIDEOCONF -> "Video Conference" to R.drawable.videoconf_white
            }
        }

    Row (horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ){

        // Icons follow the order of room.resources, and a duplicate entry is drawn twice.
        resourceImageList.forEach { resource ->
            Image(
                painter = painterResource(id = resource.second),
                contentDescription = resource.first,
                modifier = Modifier.size(getLdp(48)),
                colorFilter = ColorFilter.tint(contentColor)
            )
        }

    }

    if(isResourcesSelection) {

        // Selected resources are collected only while the dialog is open.
        val selectedResources = viewModel.selectedResources.collectAsStateWithLifecycle()

        // remember(viewModel) keeps the same dismiss lambda across recompositions, so Dialog gets
        // a new callback only when the view model changes. Dismissing clears showResourceDialog,
        // which removes the dialog.
        Dialog(onDismissRequest = remember(viewModel) {
            { viewModel.onResourceDialog(false) }
        }) {

            ResourceDialogContent(
                resourceImageList,
                viewModel,
                currentMeeting,
                roomUiState,
                contentColor,
                selectedResources
            )

        }
    }
}
