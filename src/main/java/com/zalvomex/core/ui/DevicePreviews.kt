package com.zalvomex.core.ui

import androidx.compose.ui.tooling.preview.Preview

/**
 * Previews a composable on a phone, a phone in landscape and a room-display tablet
 * (needs androidx.compose.ui:ui-tooling-preview).
 */
@Preview(name = "phone", device = "spec:width=360dp,height=640dp,dpi=480")
@Preview(name = "landscape", device = "spec:width=640dp,height=360dp,dpi=480")
@Preview(name = "tablet", device = "spec:width=1280dp,height=800dp,dpi=240")
annotation class DevicePreviews
