package com.zalvomex.core.designsystem.glass

/** Visual style of a glass action. */
enum class GlassAction { ACCENT, SUCCESS }
