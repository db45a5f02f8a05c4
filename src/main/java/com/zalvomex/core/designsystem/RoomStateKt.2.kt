@file:JvmName("RoomStateKt")

package com.zalvomex.core.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.model.data.UserMeetingsResource

// A schedule entry row: an optional state label, a red marker bar, the time range and the title.
@Composable
fun ScheduleRow(
    isHidden: Boolean,
    stateText: String,
    userMeetingsResource: UserMeetingsResource,
    isPrivate: Boolean,
    isOrganizer: Boolean,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    textColor: Color = MaterialTheme.colorScheme.onBackground,
    utils: IUtils
) {
    // The marker colour is fixed and does not follow backgroundColor or textColor.
    val redColor = Color.Red
    // The row takes the minimum intrinsic height of its children, so the fillMaxHeight label
    // column and the red bar stretch to the tallest content instead of to an unbounded parent
    // height.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(
                Modifier.background(
                    backgroundColor
                )
            )
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {

        // Width is applied before padding, so the 12dp padding sits inside the slot: 200dp leaves
        // 176dp for the label. When hidden, the slot stays in the row at zero width.
        Box(
            modifier = Modifier
                .then(
                    if (isHidden) {
                        Modifier.width(0.dp)
                    } else {
                        Modifier.width(200.dp)
                    }
                )
                .fillMaxHeight()
                .padding(12.dp),
            contentAlignment = Alignment.Center
        ) {
            // The frame is drawn only for a non-empty state label, so an empty label leaves no
            // bare outline.
            Box(modifier = Modifier.then(
                if (stateText.isNotEmpty())
                    Modifier.border(
                        1.dp,
                        textColor,
                        RoundedCornerShape(0.dp)
                    )
                else
                    Modifier
            ), contentAlignment = Alignment.TopStart) {
                Text(
                    text = stateText,
                    modifier = Modifier.padding(12.dp),
                    color = textColor,
                    textAlign = TextAlign.Center, style = TextStyle(fontSize = 22.sp)
                )
            }
        }
        // The 12dp marker relies on the row's intrinsic height to span the full entry.
        Box(
            modifier = Modifier
                .width(12.dp)
                .fillMaxHeight()
                .background(redColor)
        )
        // Row measures unweighted children in order, so fillMaxWidth here gets only what is left
        // after the label slot and the bar.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .padding(8.dp), contentAlignment = Alignment.CenterStart
        ) {
            Row(
                Modifier.fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = "${getCurrentTime(userMeetingsResource.start)} - ${
                        getCurrentTime(
                            userMeetingsResource.end
                        )
                    }",
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = textColor,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold
                    )
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The shown title depends on the private and organizer flags.
                Text(
                    text = utils.getDisplayTitle(userMeetingsResource, isPrivate, isOrganizer).toString(),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        color = textColor,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Thin
                    )
                )
            }
        }
    }
}
