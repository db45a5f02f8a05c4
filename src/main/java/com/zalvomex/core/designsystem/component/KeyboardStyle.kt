package com.zalvomex.core.designsystem.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * 키보드 폰트·색·간격 설정. 색은 lambda 로 받는다.
 *
 * - [keyBackground] / [keyContent] — 키 색 (pressed 상태 반영).
 * - [shiftTint] — 시프트 아이콘 색
 * - [pressedBackground] — 눌린 키의 배경색.
 * - [pressInset] — 눌린 키 크기를 안쪽으로 줄일 양.
 */
class KeyboardStyle(
    val keySpacing: Dp,
    val keyRadius: Dp,
    /** 가장자리 키의 반경. */
    val sideKeyRadius: Dp = keyRadius,
    val fontSize: TextUnit,
    val fontFamily: FontFamily? = null,
    val fontWeight: FontWeight = FontWeight.Bold,
    val textEmbolden: Float = 0f,
    val spaceLabel: String = "Space",

    val keyBackground: (token: String, pressed: Boolean) -> Color,
    val keyContent: (token: String, pressed: Boolean) -> Color,
    val shiftTint: (active: Boolean) -> Color,
    val shiftIconSize: Dp = 24.dp,
    /** 눌린 키의 배경색. */
    val pressedBackground: ((token: String, active: Boolean) -> Color)? = null,
    /** 눌린 키 크기를 각 변에서 안쪽으로 inset 할 양. */
    val pressInset: Dp = 0.dp,
    /** 눌린 키를 아래로 shift 할 양. */
    val pressDrop: Dp = 0.dp,
    /** 행 사이 간격. */
    val rowSpacing: Dp = keySpacing,
)
