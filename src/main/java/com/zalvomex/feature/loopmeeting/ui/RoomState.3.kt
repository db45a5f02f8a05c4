package com.zalvomex.feature.loopmeeting.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.feature.translation.loopmeeting.R
import java.util.Locale

@Composable
fun StatusTimeLeft(
    isSmall: Boolean = false,
    isSameSizeForLeft: Boolean = false,
    remainingMinutes: Long,
    scale: Float = 1f,
    color: Color = MaterialTheme.colorScheme.onBackground,
    showLeft: Boolean = true
) {
    val hours = remainingMinutes / 60
    val minutes = remainingMinutes % 60

    // Values outside 1..1440, including zero and negatives, give empty strings for both parts, so
    // nothing shows and the label below stays hidden. For example, 90 gives "1h" and "30m", and
    // 1440 gives "24h" and "0m".
    val timeText_h = if (remainingMinutes in 1..1440) {
        String.format(Locale.getDefault(), "%d%s", hours, "h")
    } else {
        ""
    }

    val timeText_m = if (remainingMinutes in 1..1440) {
        String.format(Locale.getDefault(), "%d%s", minutes, "m")
    } else {
        ""
    }

    // Отображение текста
    Text(
        text = timeText_h,
        color = color,

        fontSize = if (isSmall) (40f * scale).sp else (46f * scale).lsp
    )

    Text(
        text = timeText_m,
        color = color,

        fontSize = if (isSmall) (40f * scale).sp else (46f * scale).lsp
    )

    // The label shows only when the hour text is non-empty, which happens only in the same 1..1440
    // range.
    if (timeText_h.isNotEmpty() && showLeft) {
        val timeLeftTextStart = stringResource(R.string.time_left)
        // Long translations are shrunk so they take about the width of ten characters
        val textSizeFactor = if (timeLeftTextStart.length > 10) 10f * scale / timeLeftTextStart.length else scale
        // For example, a 20-character label at scale 1 gets factor 0.5, so small text becomes 9sp.
        Text(
            text = " $timeLeftTextStart ",
            color = color,

            fontSize = if (isSameSizeForLeft) {
                if (isSmall) (40f * textSizeFactor).sp else (46f * textSizeFactor).lsp
            } else {
                if (isSmall) (18f * textSizeFactor).sp else (25f * textSizeFactor).lsp
            }
        )
    }
}
