/*
 * Builds a glass-themed keyboard by feeding a styled KeyboardStyle into the shared KeyboardBody.
 * GlassKeyboard reads LocalGlassMetrics, converts design-space sizes to Dp/sp and hands them to
 * glassKeyboardStyle, which memoizes the style. GlassKeyboardPanel centers that keyboard with
 * horizontal padding inside a dark GlassSurface placed by design-space bounds.
 */
package com.zalvomex.core.designsystem.glass

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import com.zalvomex.core.designsystem.component.KeyboardBody
import com.zalvomex.core.designsystem.component.KeyboardStyle

@Composable
fun GlassKeyboard(
    modifier: Modifier = Modifier,
    shouldCapitalize: Boolean = false,
    isNumbers: Boolean = true,
    onValueChange: (String) -> Unit
) {
    val m = LocalGlassMetrics.current
    // Sizes are given in design units, so with designUnitInDp = 0.5 the gap of 8f becomes 4.dp and
    // the label size of 31f becomes 15.5.sp.
    val style = glassKeyboardStyle(
        gap = m.dp(8f),
        radius = m.dp(GlassRadius.Key),
        labelFontSize = m.sp(31f),
        shiftIcon = m.dp(30f),
        accent = GlassAccent.color,
        pressInset = m.dp(2.6f),
        pressDrop = m.dp(1.4f)
    )
    KeyboardBody(
        modifier = modifier.fillMaxWidth(),
        shouldCapitalize = shouldCapitalize,
        isNumberLayout = isNumbers,
        style = style,
        onValueChange = onValueChange
    )
}

@Composable
private fun glassKeyboardStyle(
    gap: Dp,
    radius: Dp,
    labelFontSize: TextUnit,
    shiftIcon: Dp,
    accent: Color,
    pressInset: Dp,
    pressDrop: Dp
): KeyboardStyle {
    // The style and its color lambdas are rebuilt only when one of these seven inputs changes, so
    // KeyboardBody receives the same instance across recompositions.
    return remember(gap, radius, labelFontSize, shiftIcon, accent, pressInset, pressDrop) {
        // Shift, Space, backspace and two-letter uppercase keys are drawn as modifier keys
        fun isModifier(value: String): Boolean {
            // For example, "AB" counts as a modifier key, while "Ab", "A" and "ABC" do not.
            return value == "Shift" || value == "Space" || value == "⌫" ||
                (value.length == 2 && value.all { it.isLetter() && it.isUpperCase() })
        }
        KeyboardStyle(
            rowSpacing = gap,
            keyRadius = radius,
            keyShape = radius,
            labelFontSize = labelFontSize,
            labelFontFamily = GlassTypography.body,
            labelFontWeight = FontWeight.Bold,
            labelLetterSpacing = 0f,
            spaceLabel = "",
            keyColor = { value, shift ->
                when {
                    // The active-Shift case must come before isModifier, because "Shift" also
                    // matches isModifier and would otherwise stay grey.
                    value == "Shift" && shift -> accent
                    isModifier(value) -> GlassColors.lineStrong
                    else -> Color.White
                }
            },
            keyBorderColor = { _, _ -> GlassColors.ink },
            labelColor = { shift ->
                if (shift) onAccent(accent) else GlassColors.ink
            },
            shiftIconSize = shiftIcon,
            keyPressedColor = { value, shift ->
                val base = when {
                    // This repeats the keyColor choice so that the pressed color starts from the
                    // resting color. lerp at 0.72 then moves the result 72% of the way toward
                    // accentDeep for an accent base, or toward accentTint for any other base.
                    value == "Shift" && shift -> accent
                    isModifier(value) -> GlassColors.lineStrong
                    else -> Color.White
                }
                val tint = if (base == accent) GlassColors.accentDeep else GlassColors.accentTint
                lerp(base, tint, 0.72f)
            },
            keyPressInset = pressInset,
            keyPressDrop = pressDrop
        )
    }
}

@Composable
fun GlassKeyboardPanel(
    left: Float,
    top: Float,
    right: Float,
    bottom: Float,
    shouldCapitalize: Boolean,
    onValueChange: (String) -> Unit
) {
    val m = LocalGlassMetrics.current
    GlassSurface(
        modifier = Modifier.designBounds(left, top, right, bottom),
        color = GlassColors.darkGlass,
        border = GlassColors.panelBorder
    ) {
        // isNumbers is not passed here, so the panel always shows its default number layout.
        GlassKeyboard(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = m.dp(20f)),
            shouldCapitalize = shouldCapitalize,
            onValueChange = onValueChange
        )
    }
}
