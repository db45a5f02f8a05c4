/*
 * Builds the central server setup screen: a top bar, a code section filled from a stored
 * preference, a verify section, and a bottom bar with a back button and a button that asks before
 * disabling the central server configuration. The route composable passes the window size class
 * and navigation callbacks to the private screen, which uses the size class to choose the layout
 * and the bottom bar height. Confirming the dialog calls resetCentralConfig on the view model. The
 * screen watches resetCentralConfigUIState: Loading shows an animated overlay, Error shows a
 * toast, and Success goes to the top destination, with the last two also calling
 * onDismissResetCentralConfig.
 */
package com.zalvomex.feature.central_server_setup

import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowHeightSizeClass
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.core.designsystem.TopBar
import com.zalvomex.core.designsystem.component.NiaBottomOutlinedButton
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.ldp
import com.zalvomex.core.designsystem.normalSpace
import com.zalvomex.core.domain.ResetConfigUiState
import com.zalvomex.feature.central_setup.code
import com.zalvomex.feature.central_setup.verify
import com.zalvomex.feature.translation.loopmeeting.R

@Composable
internal fun CentralServerSetupRoute(
	windowSizeClass: WindowSizeClass,
	onBackClick: () -> Unit,
	onNavigateTop: () -> Unit,
	modifier: Modifier = Modifier,
	viewModel: CentralServerSetupViewModel = hiltViewModel(),
) {
	CentralServerSetupScreen(
		windowSizeClass = windowSizeClass,
		onBackClick = onBackClick,
		onNavigateTop = onNavigateTop,
	)
}

@Composable
private fun CentralServerSetupScreen(
	windowSizeClass: WindowSizeClass,
	onBackClick: () -> Unit,
	onNavigateTop: () -> Unit,
	viewModel: CentralServerSetupViewModel = hiltViewModel(),
) {
	// Falls back to an empty string both when the key is missing and when getString returns null,
	// so code() always gets a non-null value.
	val confCode = viewModel.utils.preferences().getString("no.loopmeeting.conf_code", "") ?: ""
	val compactWidth = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact
	// compact is true when either dimension is Compact. For example, a Medium width with a Compact
	// height makes compact true but compactWidth false.
	val compact = compactWidth || windowSizeClass.heightSizeClass == WindowHeightSizeClass.Compact
	val expanded = windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded
	// A Compact width gives 0.dp, a Compact height with a wider width gives 48.dp, and any other
	// size gives 120.ldp.
	val compactHeight = when {
		compactWidth -> 0.dp
		compact -> 48.dp
		else -> 120.ldp
	}
	val context = LocalContext.current
	val space = normalSpace
	val state by viewModel.resetCentralConfigUIState.collectAsStateWithLifecycle()
	Column(modifier = Modifier.fillMaxSize()) {
		TopBar(
			title = stringResource(R.string.central_setup),
			padding = space,
			modifier = Modifier.fillMaxWidth()
		)
		// An Expanded width centres a padded column. Other widths centre the same column between
		// two weighted spacers in a Row.
		if (expanded) {
			Column(
				horizontalAlignment = Alignment.CenterHorizontally,
				modifier = Modifier
					.fillMaxWidth()
					.wrapContentHeight()
					.padding(horizontal = 16.ldp, vertical = 0.dp)
			) {
				Column(modifier = Modifier.padding(16.ldp)) {
					code(confCode, isPhone = compact)
					Spacer(modifier = Modifier.height(16.ldp))
					verify(false, isPhone = compact)
				}
			}
		} else {
			Row(modifier = Modifier.fillMaxWidth()) {
				Spacer(modifier = Modifier.weight(1f))
				Column(modifier = Modifier.wrapContentHeight()) {
					code(confCode, isPhone = compact)
					Spacer(modifier = Modifier.height(16.ldp))
					verify(false, isPhone = compact)
				}
				Spacer(modifier = Modifier.weight(1f))
			}
		}
		// This weighted spacer takes up the leftover height, which pushes the bottom bar to the
		// bottom of the screen.
		Spacer(modifier = Modifier.weight(1f))
		BottomBar(
			onBackClick = onBackClick, modifier = Modifier
				.height(compactHeight)
				.fillMaxWidth()
		)
	}

	// While a reset is Loading, the overlay slides down from above and fades in. It slides back up
	// and fades out when any other state arrives.
	AnimatedVisibility(
		visible = state is ResetConfigUiState.Loading,
		enter = slideInVertically(initialOffsetY = { fullHeight: Int -> -fullHeight }) + fadeIn(),
		exit = slideOutVertically(targetOffsetY = { fullHeight: Int -> -fullHeight }) + fadeOut(),
	) {
		ComposableSingletonsCentralServerSetupScreenKt.`lambda697772849`(this)
	}

	// These branches run during composition, so each Error or Success state that gets composed
	// triggers its toast or navigation, and both call onDismissResetCentralConfig.
	when (val uiState = state) {
		is ResetConfigUiState.Error -> {
			// Prefer the wrapped cause of a RuntimeException when there is one
			val error = if (uiState.error is java.lang.RuntimeException && uiState.error.cause != null) {
				uiState.error.cause
			} else {
				uiState.error
			}
			Toast.makeText(context, error?.message ?: "", Toast.LENGTH_SHORT)
				.show()
			viewModel.onDismissResetCentralConfig()
		}

		is ResetConfigUiState.Success -> {
			// Dismiss is called before onNavigateTop, so the view model is notified while this
			// screen is still composed.
			viewModel.onDismissResetCentralConfig()
			onNavigateTop()
		}

		else -> {}
	}
}

@Composable
fun BottomBar(
	modifier: Modifier = Modifier,
	onBackClick: () -> Unit,
	viewModel: CentralServerSetupViewModel = hiltViewModel(),
) {
	val state = viewModel
	// Whether the dialog shows is kept only in this composable, not in the view model, so it
	// resets to hidden when BottomBar leaves composition.
	val (show, setShow) = remember {
		mutableStateOf(false)
	}
	ConstraintLayout(
		modifier = Modifier
			.height(120.ldp)
			.fillMaxWidth()
			.background(MaterialTheme.colorScheme.background)
	) {
		// back is linked only to the parent's start, so it sits at the left, centred vertically.
		// disableAll is linked to both start and end, so it is centred horizontally.
		val (back, disableAll) = createRefs()
		NiaBottomOutlinedButton(modifier = Modifier
			.padding(start = 8.ldp)
			.constrainAs(back) {
				start.linkTo(parent.start)
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
			},
			icon = {
				Icon(
					imageVector = ImageVector.vectorResource(id = R.drawable.ic_navigate_before_white_48px),
					contentDescription = null,
					tint = MaterialTheme.colorScheme.onBackground
				)
			},
			text = {
				Text(
					style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onBackground,
					text = stringResource(id = R.string.back)
				)
			},
			onClick = onBackClick)
		NiaBottomOutlinedButton(modifier = Modifier
			.padding(start = 8.ldp)
			.constrainAs(disableAll) {
				start.linkTo(parent.start)
				top.linkTo(parent.top)
				bottom.linkTo(parent.bottom)
				end.linkTo(parent.end)
			},
			text = {
				Text(
					style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.onBackground, text = stringResource(
						id = R.string.disable_central_server_config
					)
				)
			},
			onClick = { setShow(true) })
	}
	// The confirm button, the cancel button and a dismiss request all close the dialog, but only
	// confirm also calls resetCentralConfig. When hiltViewModel gives BottomBar and the screen the
	// same instance, the screen's when block reacts to the states this call produces.
	if (show) {
		AlertDialog(onDismissRequest = {
			setShow(false)
		},
			confirmButton = {
				NiaButton(onClick = {
					setShow(false)
					state.resetCentralConfig()
				}) {
					Text(text = stringResource(id = R.string.yes).uppercase())
				}
			},
			dismissButton = {
				NiaButton(onClick = {
					setShow(false)
				}) {
					Text(text = stringResource(id = R.string.cancel).uppercase())
				}
			},
			title = {
				Text(
					text = stringResource(id = R.string.reset_central_title_dialog),
					color = MaterialTheme.colorScheme.onSurface
				)
			},
			text = {
				Text(
					text = stringResource(id = R.string.reset_central_text_dialog),
					color = MaterialTheme.colorScheme.onSurface
				)
			})
	}
}
