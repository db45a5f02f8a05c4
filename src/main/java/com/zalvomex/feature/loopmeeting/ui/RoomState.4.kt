package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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

import com.zalvomex.core.data.util.IUtils
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.domain.endOfDay
import com.zalvomex.core.domain.startOfDay
import com.zalvomex.core.model.data.UserMeetingsResource
import kotlinx.datetime.LocalDateTime

// The ScheduleRow composable draws one meeting row with a state label (bordered when
// not empty), a red bar, a time label and a title.
@Composable()
fun ScheduleRow(isSmall: Boolean, stateText: String, userMeetingsResource: UserMeetingsResource, showSubject: Boolean, showMeetingNameWithSubject: Boolean, backgroundColor: Color=MaterialTheme.colorScheme.background, textColor: Color=MaterialTheme.colorScheme.onBackground, utils: IUtils, dateState: LocalDateTime) {
    // dateState 날짜의 시작 시간과 끝 시간 계산
    val start: Long = startOfDay(dateState).toInstant().toEpochMilli()
    // getTimeString receives the millisecond bounds of dateState's day, not of the meeting itself.
    val end: Long = endOfDay(dateState).toInstant().toEpochMilli()
    // IntrinsicSize.Min sets the row's height to its tallest child, so the fillMaxHeight children
    // (state column, red bar, text area) stretch to match instead of having no bounded height to
    // fill.
    Row(modifier = Modifier.fillMaxWidth().background(backgroundColor).height(IntrinsicSize.Min), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // When isSmall is true, the state column is zero width, so it takes no horizontal space
        // and the bar starts at the row's left edge.
        Box(modifier = Modifier.width(if (isSmall) {0.dp} else {getLdp(200)}).fillMaxHeight().padding(getLdp(12)), contentAlignment = Alignment.Center) {
            // The border appears only for a non-empty stateText, so an empty label leaves no empty
            // outlined box.
            Box(modifier = if (stateText.length > 0) {Modifier.border(getLdp(1), textColor, RoundedCornerShape(getLdp(0)))} else {Modifier}, contentAlignment = Alignment.TopStart) {
                Text(stateText, modifier = Modifier.padding(getLdp(12)), color = textColor, textAlign = TextAlign.Center, style = TextStyle(fontSize = getLsp(22)))
            }

        }
        // Fixed 12-unit bar that spans the full row height through the intrinsic height above.
        Box(modifier = Modifier.width(getLdp(12)).fillMaxHeight().background(Color.Red))
        Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(getLdp(8)), contentAlignment = Alignment.CenterStart) {
            Row(modifier = Modifier.fillMaxHeight(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text(utils.getTimeString(userMeetingsResource, start, end), style = MaterialTheme.typography.bodyLarge.copy(color = textColor, fontSize = getLsp(26), fontWeight = FontWeight.Bold))
                Spacer(modifier = Modifier.width(getLdp(12)))
                Text(utils.getDisplayTitle(userMeetingsResource, showSubject, showMeetingNameWithSubject).toString(), style = MaterialTheme.typography.bodyLarge.copy(color = textColor, fontSize = getLsp(26), fontWeight = FontWeight.Thin))
            }
        }
    }
}
