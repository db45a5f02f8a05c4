package com.zalvomex.feature.new_meeting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp

// A labelled value field: a caption, a read-only value shown between two arrow icons,
// and tap and step handling for that value.
@Composable
private fun param(
    label: String,
    value: String,
    minWidth: Dp,
    isSmall: Boolean,
    onTap: (Offset) -> Unit,
    onDec: (() -> Unit)? = null,
    onInc: (() -> Unit)? = null,
) {
    // The end padding keeps a gap between fields placed next to each other.
    Column(
        modifier = Modifier.padding(end = halfSpace),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When isSmall is set, fixed sp and dp sizes are used; otherwise lsp and ldp sizes are
        // used.
        Text(
            text = label, color = MaterialTheme.colorScheme.onBackground,
            fontSize = if (isSmall) 14.sp else 22.lsp,
            modifier = Modifier.padding(bottom = halfSpace)
        )
        // The field is disabled and read-only, so it never takes focus or opens a keyboard and
        // ignores typing; the value changes only through the callbacks. The transparent disabled
        // indicator hides the underline.
        TextField(
            value = value,
            onValueChange = {},
            modifier = Modifier
                .width(minWidth)
                .pointerInput(Unit) {
                    // Because onDoubleTap and onLongPress are non-null, onTap fires only after the
                    // double-tap window has passed, and not at all on a long press or a double
                    // tap. The offset is in the field's own coordinates.
                    detectTapGestures(
                        onDoubleTap = {},
                        onLongPress = {},
                        onPress = {},
                        onTap = onTap
                    )
                },
            enabled = false,
            readOnly = true,
            leadingIcon = {
                Box(
                    modifier = Modifier
                        .size(if (isSmall) 48.dp else 72.ldp)
                        .then(if (onDec != null) Modifier.clickable(onClick = onDec) else Modifier),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The arrow box keeps its full size even with no handler, so the centred value
                    // sits in the same place whether or not it can be stepped.
                    if (onDec != null) {
                        Icon(
                            painter = painterResource(R.drawable.arrow_left_active),
                            modifier = Modifier
                                .width(if (isSmall) 7.dp else 15.ldp)
                                .height(if (isSmall) 9.dp else 18.ldp)
                                .align(alignment = Alignment.Center),
                            tint = MaterialTheme.colorScheme.onBackground,
                            contentDescription = null,
                        )
                    }
                }
            },
            trailingIcon = {
                Box(
                    modifier = Modifier
                        .size(if (isSmall) 48.dp else 72.ldp)
                        .then(if (onInc != null) Modifier.clickable(onClick = onInc) else Modifier),
                    contentAlignment = Alignment.TopStart
                ) {
                    if (onInc != null) {
                        Icon(
                            painter = painterResource(R.drawable.arrow_right_active),
                            modifier = Modifier
                                .width(if (isSmall) 7.dp else 15.ldp)
                                .height(if (isSmall) 9.dp else 18.ldp)
                                .align(alignment = Alignment.Center),
                            tint = MaterialTheme.colorScheme.onBackground,
                            contentDescription = null,
                        )
                    }
                }
            },
            colors = TextFieldDefaults.colors(
                disabledIndicatorColor = Color.Transparent,
            ),
            singleLine = true,
            textStyle = TextStyle(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = if (isSmall) 16.sp else 25.lsp,
                textAlign = TextAlign.Center
            ),
        )
    }
}
