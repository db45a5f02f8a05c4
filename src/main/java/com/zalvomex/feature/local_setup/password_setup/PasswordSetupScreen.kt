/*
 * Builds a Compose screen where the user enters, changes or clears a device password. The route
 * hands control to DevicePasswordScreen. When the user finishes, the route asks the view model to
 * store the password and then navigates back. DevicePasswordScreen and BottomBar each get a
 * PasswordSetupViewModel through hiltViewModel and collect its devicePassword flow, so the text
 * field, the protection switch and the Finish button all follow one value. Text sizes and spacing
 * change with the window size class.
 */
package com.zalvomex.feature.local_setup.password_setup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.halfSpace
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton

    @Composable
    fun LocalSetupPasswordSetupRoute(
        windowSizeClass: WindowSizeClass,
        onBackClick: () -> Unit,
        modifier: Modifier = Modifier,
        viewModel: PasswordSetupViewModel = hiltViewModel()
    ) {

        // Finish first calls setDevicePassword and only then onBackClick, so the password is
        // handed to the view model before the screen leaves. Cancel goes straight back and stores
        // nothing.
        DevicePasswordScreen(
            windowSizeClass = windowSizeClass,
            onFinish = {
                viewModel.setDevicePassword()
                onBackClick()
            },
            onNavigateTop = onBackClick,
        )
    }

    @Composable
    private fun DevicePasswordScreen(
        windowSizeClass: WindowSizeClass,
        onFinish: () -> Unit,
        onNavigateTop: () -> Unit,
        viewModel: PasswordSetupViewModel = hiltViewModel()
    ) {
        val isWidthCompact = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
        // The screen counts as compact when either dimension is compact. For example, a landscape
        // phone with compact height but medium width still gets the smaller 20.sp title and 28.sp
        // field text.
        val isCompact = isWidthCompact ||
                windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact

        val context = LocalContext.current

        // The width check is evaluated first, so compact width gives 0.dp even when the height is
        // also compact. Compact height with a wider width gives 48.dp, and any other window gives
        // 120.ldp.
        val topSpace = when {
            isWidthCompact -> 0.dp
            isCompact -> 48.dp
            else -> 120.ldp
        }
        val normalSpace = normalSpace
        // The flow is collected with the lifecycle, so this value only updates while the screen is
        // at least started.
        val devicePassword by viewModel.devicePassword.collectAsStateWithLifecycle()

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TopBar(
                stringResource(R.string.device_password),
                normalSpace,
                Modifier.fillMaxWidth(),
            )
            // This spacer and the one after the input column both have weight 1f. They split the
            // free height equally, which keeps the label and field vertically centred between the
            // top bar and the bottom bar.
            Spacer(Modifier.weight(1f))
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.device_password),
                    modifier = Modifier,
                    fontSize = if (isCompact) 20.sp else 30.lsp,
                )
                // The field shows the collected devicePassword rather than local state. Each
                // keystroke goes to onDevicePasswordChanged, and the visible text changes only
                // once the view model emits the new value.
                TextField(value = devicePassword,
                    onValueChange = { viewModel.onDevicePasswordChanged(it) },
                    modifier = Modifier.widthIn(
                        min = 360.ldp,
                        max = 460.ldp
                    ),
                    textStyle = TextStyle(fontSize = if (isCompact) 28.sp else 38.lsp),
                    singleLine = true,
                )
            }
            Spacer(Modifier.weight(1f))
            BottomBar(
                modifier = Modifier
                    .height(topSpace)
                    .fillMaxWidth(),
                onNavigateTop = onNavigateTop,
                onFinish = onFinish
            )

        }
    }

    @Composable
    fun BottomBar(
        modifier: Modifier = Modifier,
        onNavigateTop: () -> Unit,
        onFinish: () -> Unit,
        viewModel: PasswordSetupViewModel = hiltViewModel()
    ) {
        // This collects the same devicePassword flow as the screen above, so the switch and the
        // Finish button react to every edit.
        val devicePassword by viewModel.devicePassword.collectAsStateWithLifecycle()
        ConstraintLayout(
            modifier = Modifier
                .height(120.ldp)
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background),
        ) {
            // Cancel is pinned to the start and Finish to the end. The row in between is linked to
            // both of them, which centres it in the remaining space.
            val (cancel, enableRow, finish) = createRefs()
            NiaBottomOutlinedButton(
                onNavigateTop,
                modifier = Modifier.padding(start = 8.ldp).constrainAs(cancel) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                text = { Text(text = "Cancel") },
                leadingIcon = { Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null) },
            )
            Row(
                Modifier.padding(start = 8.ldp).constrainAs(enableRow) {
                    start.linkTo(cancel.end)
                    end.linkTo(finish.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }, verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Enable Protection".uppercase(),
                    modifier = Modifier.padding(end = halfSpace),
                    fontSize = 20.lsp,
                )
                // The switch is on exactly when the password is non-empty. Any toggle sends an
                // empty string, so turning it off clears the password. Turning it on while the
                // password is empty leaves it off until the user types something.
                Switch(
                    checked = devicePassword.isNotEmpty(),
                    onCheckedChange = {
                        viewModel.onDevicePasswordChanged("")
                    }
                )
            }
            // Finish is enabled only when the entered password differs from currentPassword. For
            // example, if the stored value is "abc" and the field holds "abc", the button stays
            // disabled. Clearing the field to "" enables it, which lets the user remove
            // protection.
            val isEnabled = devicePassword != viewModel.currentPassword
            NiaBottomOutlinedButton(
                onFinish,
                modifier = Modifier.padding(start = 8.ldp).constrainAs(finish) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
                enabled = isEnabled,
                text = { Text(text = "Finish Setup") },
                trailingIcon = { Icon(imageVector = Icons.Default.Check, contentDescription = null) },
            )
        }
    }
