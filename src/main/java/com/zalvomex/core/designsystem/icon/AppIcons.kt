package com.zalvomex.core.designsystem.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The icons of the settings screens (material-icons-core). */
object AppIcons {
    val Exit: ImageVector = Icons.AutoMirrored.Filled.ExitToApp
    val Server: ImageVector = Icons.Filled.Home
    val Settings: ImageVector = Icons.Filled.Settings
    val Upgrade: ImageVector = Icons.Filled.Refresh
    val ViewSettings: ImageVector = Icons.Filled.Build
}
