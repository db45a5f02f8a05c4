package com.zalvomex.core.designsystem.component

/**
 * 한 키보드 페이지의 레이아웃.
 *
 * [rows] 행별 키 토큰 리스트.
 *
 * [weights] 토큰별 가로 비중.
 *
 * [backspaceRows] 백스페이스 행 설정.
 */
data class KeyboardLayout(
    val rows: List<List<String>>,
    val weights: Map<String, Float>,
    val backspaceRows: Int,
)
