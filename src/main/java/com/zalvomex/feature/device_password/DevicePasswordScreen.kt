/*
 * Shows a screen where the user types a device password, then either goes back or finishes. The
 * route clears the password once, then renders the screen, which shows the view model's password
 * flow and sends each edit back to it. BottomBar enables the finish button only while the view
 * model reports the password as valid. It also passes onFinish a reboot flag built from two
 * settings flows. Each composable gets its view model through hiltViewModel(), which returns one
 * shared instance per ViewModelStoreOwner, so all three see the same password state.
 */
package com.zalvomex.feature.device_password

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.common.R
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.lsp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton

@Composable
fun DevicePasswordRoute(
	windowSizeClass: WindowSizeClass,
	onFinish: (Boolean) -> Unit,
	onNavigateTop: () -> Unit,
	modifier: Modifier = Modifier,
	viewModel: DevicePasswordViewModel = hiltViewModel(),
) {
	// Keyed on Unit, so it runs when the route enters composition and not on later recompositions.
	LaunchedEffect(Unit) {
		viewModel.clearPassword()
	}
	DevicePasswordScreen(windowSizeClass, onFinish, onNavigateTop)
}

@Composable
private fun DevicePasswordScreen(
	windowSizeClass: WindowSizeClass,
	onFinish: (Boolean) -> Unit,
	onNavigateTop: () -> Unit,
	viewModel: DevicePasswordViewModel = hiltViewModel(),
) {
	val isPhone = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
	// Any compact width also counts here. For example, a medium width with a compact height gives
	// isPhone false but isPhoneLandscape true.
	val isPhoneLandscape =
		isPhone || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
	val ctx = LocalContext.current
	// A compact width gives 0.dp. A compact height alone gives 48.dp. Anything else gives 120.ldp.
	val topBarHeight = if (isPhone) 0.dp else if (isPhoneLandscape) 48.dp else
		120.ldp
	val fontSize = if (isPhoneLandscape) 20.sp else 30.lsp
	val textFieldFontSize = if (isPhoneLandscape) 28.sp else 38.lsp
	val textFieldTextStyle = TextStyle(fontSize = textFieldFontSize)
	val spacePadding = normalSpace
	// Collected with the lifecycle, so the flow is only observed while the lifecycle is at least
	// started.
	val state = viewModel.devicePassword.collectAsStateWithLifecycle()

	Column(
		modifier = Modifier
			.background(MaterialTheme.colorScheme.background)
			.fillMaxSize(),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		TopBar(
			title = stringResource(R.string.device_password),
			padding = spacePadding,
			modifier = Modifier.fillMaxWidth()
		)
		// This spacer and the one below it share the leftover height equally, which centres the
		// label and field vertically.
		Spacer(modifier = Modifier.weight(1f))
		Column(
			horizontalAlignment = Alignment.Start
		) {
			Text(
				text = stringResource(R.string.device_password),
				fontSize = fontSize
			)
			// A controlled field: each keystroke goes to the view model, and the text changes only
			// when devicePassword emits the new value.
			TextField(
				value = state.value,
				onValueChange = {
					viewModel.onDevicePasswordChanged(it)
				},
				modifier = Modifier.widthIn(360.ldp, 460.ldp),
				textStyle = textFieldTextStyle,
				singleLine = true,
			)
		}
		Spacer(modifier = Modifier.weight(1f))
		BottomBar(
			modifier = Modifier
				.height(topBarHeight)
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
	onFinish: (Boolean) -> Unit,
	viewModel: DevicePasswordViewModel = hiltViewModel(),
) {
	// Drives the finish button's enabled state, so finishing is blocked while the view model
	// reports the password as invalid.
	val isFinishEnable = viewModel.isDevicePasswordValid.collectAsStateWithLifecycle()
	ConstraintLayout(
		modifier = Modifier
			.height(120.ldp)
			.fillMaxWidth()
			.background(MaterialTheme.colorScheme.background)
	) {
		val (arrowBack, finish) = createRefs()
		NiaBottomOutlinedButton(
			onClick = onNavigateTop,
			modifier = Modifier
				.padding(start = 8.ldp)
				.constrainAs(arrowBack) {
					// Linking to both the top and the bottom of the parent centres the back button
					// vertically at the start edge.
					start.linkTo(parent.start)
					top.linkTo(parent.top)
					bottom.linkTo(parent.bottom)
				},
			text = { Text(text = stringResource(R.string.previous)) },
			leadingIcon = {
				Icon(
					painter = painterResource(R.drawable.ic_outline_arrow_back_ios_24),
					contentDescription = null
				)
			}
		)
		val isSocketMode = viewModel.settingsUseCase.isSocketMode.collectAsStateWithLifecycle()
		val isDeviceConfig = viewModel.settingsUseCase.centralSetup.collectAsStateWithLifecycle()
		// The flag is true only when both settings are false. If socket mode is on or centralSetup
		// is true, it is false. The click lambda reads the value from the latest composition.
		val reboot = !isSocketMode.value && !isDeviceConfig.value
		NiaBottomOutlinedButton(
			onClick = { onFinish(reboot) },
			modifier = Modifier
				.padding(start = 8.ldp)
				.constrainAs(finish) {
					// Mirrors the back button: the finish button sits at the end edge, centred
					// vertically.
					end.linkTo(parent.end)
					top.linkTo(parent.top)
					bottom.linkTo(parent.bottom)
				},
			enabled = isFinishEnable.value,
			text = { Text(text = stringResource(R.string.finish)) },
			trailingIcon = {
				Icon(
					painter = painterResource(R.drawable.ic_outline_check_circle_outline_24),
					contentDescription = null
				)
			}
		)
	}
}
