package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp

// Read-only duration value shown as a selectable chip; tapping it reports through onTap.
@Composable
private fun DurationParam(
    value: String,
    isSelected: Boolean = false,
    isSmall: Boolean,
    onTap: (Any?) -> Unit,
) {
    // The field is only for display: onValueChange ignores input and readOnly blocks edits, so
    // taps reach onTap only through the clickable modifier, which always passes Unit. The small
    // variant uses fixed 60.dp and 16.sp, while the large one uses the ldp and lsp units.
    BasicTextField(
        value = value,
        onValueChange = {},
        modifier = Modifier
            .width(if (isSmall) 60.dp else 110.ldp)
            .background(
                if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
                MaterialTheme.shapes.small,
            )
            .padding(horizontal = 4.ldp, vertical = 2.ldp)
            .clickable { onTap(Unit) },
        enabled = false,
        readOnly = true,
        textStyle = TextStyle(
            color = if (isSelected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onBackground,
            fontSize = if (isSmall) 16.sp else 25.lsp,
            textAlign = TextAlign.Center,
        ),
        singleLine = true,
        decorationBox = { inner ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.ldp, vertical = 2.ldp)
                    .then(
                        if (isSelected) Modifier.background(
                            MaterialTheme.colorScheme.primary,
                            MaterialTheme.shapes.small,
                        ) else Modifier,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The decoration box must call inner exactly once, or the text is not drawn.
                inner()
            }
        },
    )
}
