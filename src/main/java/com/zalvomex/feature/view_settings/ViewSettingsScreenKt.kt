/*
 * Shows the meeting room and its display settings as a read-only, vertically scrolling form.
 * Settings turns roomUiState and each settings flow on viewModel.settingsUseCase into Compose
 * state with collectAsStateWithLifecycle. Each flow must be a StateFlow, because the no-argument
 * overload used here exists only for StateFlow, so every value is available on the first frame and
 * any new emission recomposes the form. The form appears only while roomUiState is Success. On
 * Error the screen calls onDataUnAvialable, and any other state leaves the Column empty. Every
 * text field passes an empty onValueChange and is read-only, so no field writes back to the
 * settings.
 */
package com.zalvomex.feature.view_settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zalvomex.calendar.ServerTypes
import com.zalvomex.core.designsystem.TextSwitch
import com.zalvomex.core.designsystem.component.NiaButton
import com.zalvomex.core.designsystem.getLdp
import com.zalvomex.core.designsystem.getLsp
import com.zalvomex.core.designsystem.getHalfSpace
import com.zalvomex.core.designsystem.getNormalSpace
import com.zalvomex.core.designsystem.getQuarterSpace
import com.zalvomex.core.designsystem.getTriplesSpace
import com.zalvomex.core.designsystem.getUTCTime
import com.zalvomex.core.domain.RoomUiState
import com.zalvomex.feature.translation.loopmeeting.R
import com.zalvomex.core.common.R as CommonR
import com.zalvomex.feature.settings.view_settings.R as ViewSettingsR
import java.util.concurrent.TimeUnit

@Composable
internal fun Settings(viewModel: ViewSettingsViewModel = hiltViewModel(), onDataUnAvialable: () -> Unit) {
    // Read only by the confirm-timeout field further down, which passes it to toDisplayString when
    // building its text.
    val context = LocalContext.current
    // Drives the when below: nothing but the empty scrolling Column is drawn until this holds a
    // Success. collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
    // and it reads the latest value again when the screen comes back.
    val roomUiState by viewModel.roomUiState.collectAsStateWithLifecycle()
    // Remembered so the scroll offset survives recompositions; it backs the verticalScroll on the
    // root Column.
    val scrollState = rememberScrollState()
    // These settings are collected at the top level, outside the when, so their subscriptions stay
    // alive while roomUiState moves between loading, Success and Error. They don't restart each
    // time the form is shown again. serverType only chooses the wording of the calendar-name label
    // below.
    val serverType by viewModel.settingsUseCase.serverType.collectAsStateWithLifecycle()
    val reportEmail by viewModel.settingsUseCase.reportEmail.collectAsStateWithLifecycle()
    val logoUrl by viewModel.settingsUseCase.logoUrl.collectAsStateWithLifecycle()
    val language by viewModel.settingsUseCase.language.collectAsStateWithLifecycle()
    // Used in two places: it sets the cleaning switch and decides whether the clearingEmail field
    // is composed at all.
    val clearing by viewModel.settingsUseCase.clearing.collectAsStateWithLifecycle()
    val clearingEmail by viewModel.settingsUseCase.clearingEmail.collectAsStateWithLifecycle()
    val backgroundUrl by viewModel.settingsUseCase.backgroundUrl.collectAsStateWithLifecycle()
    val lsUrl by viewModel.settingsUseCase.lsUrl.collectAsStateWithLifecycle()
    // Numeric; the transparency switch below is on for any value above zero and off for zero or
    // less.
    val themeAlpha by viewModel.settingsUseCase.themeAlpha.collectAsStateWithLifecycle()
    val statusHeader by viewModel.settingsUseCase.statusHeader.collectAsStateWithLifecycle()
    val morningReminder by viewModel.settingsUseCase.morningReminder.collectAsStateWithLifecycle()
    val showMeetingSubject by viewModel.settingsUseCase.showMeetingSubject.collectAsStateWithLifecycle()
    val showMeetingNameWithSubject by viewModel.settingsUseCase.showMeetingNameWithSubject.collectAsStateWithLifecycle()
    // Both working-hour values go through getUTCTime before display; they are never shown raw.
    val workingHoursStart by viewModel.settingsUseCase.workingHoursStart.collectAsStateWithLifecycle()
    val workingHoursEnd by viewModel.settingsUseCase.workingHoursEnd.collectAsStateWithLifecycle()
    val showScheduleMain by viewModel.settingsUseCase.showScheduleMain.collectAsStateWithLifecycle()
    val optionalAddNewMeetingNextDay by viewModel.settingsUseCase.optionalAddNewMeetingNextDay.collectAsStateWithLifecycle()
    val optionalTeamsMeeting by viewModel.settingsUseCase.optionalTeamsMeeting.collectAsStateWithLifecycle()
    // Numeric, like themeAlpha: a value above zero both turns the reboot switch on and adds the
    // time box beside it.
    val rebootTime by viewModel.settingsUseCase.rebootTime.collectAsStateWithLifecycle()
    val showRemainingTimeWheel by viewModel.settingsUseCase.showRemainingTimeWheel.collectAsStateWithLifecycle()
    // Treated as milliseconds: the field below converts it with TimeUnit.MILLISECONDS before
    // formatting.
    val confirmTimeout by viewModel.settingsUseCase.confirmTimeout.collectAsStateWithLifecycle()
    // Gates the pin: the pin field below is composed only while this is true, and the pin is never
    // shown otherwise.
    val pinCodeForMeeting by viewModel.settingsUseCase.pinCodeForMeeting.collectAsStateWithLifecycle()
    val pin by viewModel.settingsUseCase.pin.collectAsStateWithLifecycle()

    // The root Column scrolls because the form holds many rows; without verticalScroll, rows past
    // the screen height would be cut off.
    Column(
        modifier = Modifier.verticalScroll(scrollState)
    ) {
        when (roomUiState) {
            is RoomUiState.Success -> {
                // An explicit cast is needed because roomUiState is a delegated property (by), and
                // Kotlin does not smart-cast delegated properties even inside the is branch.
                val room = (roomUiState as RoomUiState.Success).room
                Text(
                    text = stringResource(id = R.string.meeting_room_name),
                    modifier = Modifier.padding(horizontal = getNormalSpace(), vertical = getHalfSpace()),
                    color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(22),
                    textAlign = TextAlign.Center
                )

                // Disabled and read-only, so the field cannot take focus or show a cursor and acts
                // as a styled label. The explicit textStyle colour takes precedence over the
                // dimmed disabled text colour in Material3, so the name stays readable.
                TextField(
                    value = room.name.toString(),
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth().padding(horizontal = getHalfSpace()),
                    enabled = false,
                    readOnly = true,
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = getLsp(25),
                    ),
                    singleLine = true,
                )
                // Label choice: either of the two Microsoft EWS server types shows the
                // room_in_exchange text, and every other server type, including null, shows
                // room_in_calendar.
                Text(
                    text = stringResource(
                        id = if (serverType == ServerTypes.MICROSOFT_EWS_1 || serverType == ServerTypes.MICROSOFT_EWS)
                            R.string.room_in_exchange
                        else
                            R.string.room_in_calendar
                    ),
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = getNormalSpace(), top = getHalfSpace()),
                    color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(22),
                    textAlign = TextAlign.Start
                )
                // A null exchangeName shows as an empty field, not as the word null.
                TextField(
                    value = room.exchangeName ?: "",
                    onValueChange = {},
                    modifier = Modifier.fillMaxWidth().padding(horizontal = getHalfSpace(), vertical = getHalfSpace()),
                    enabled = false,
                    readOnly = true,
                    textStyle = TextStyle(
                        color = MaterialTheme.colorScheme.onBackground,
                        fontSize = getLsp(25),
                    ),
                    singleLine = true,
                )
                // Report e-mail block: a label above a disabled field. A null reportEmail falls
                // back to an empty string, so the field keeps its height.
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = getHalfSpace(), end = getHalfSpace(), bottom = getHalfSpace())
                ) {
                    Text(
                        text = stringResource(id = R.string.report_email_address),
                        color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(22),
                        modifier = Modifier.fillMaxWidth()
                            .padding(start = getHalfSpace(), end = getHalfSpace(), bottom = getHalfSpace()),
                        textAlign = TextAlign.Start
                    )
                    TextField(
                        value = reportEmail ?: "",
                        onValueChange = {},
                        modifier = Modifier.fillMaxWidth(),
                        enabled = false,
                        readOnly = true,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = getLsp(25),
                        ),
                        singleLine = true,
                    )
                }

                Column(
                    modifier = Modifier.padding(start = getHalfSpace(), end = getHalfSpace(), bottom = getHalfSpace())
                ) {
                    // The label comes from the shared common resources (CommonR), not the feature
                    // module. The logo URL below also falls back to an empty string when null.
                    Text(
                        text = stringResource(id = CommonR.string.company_logo),
                        color = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier.fillMaxWidth()
                            .padding(start = getHalfSpace(), end = getHalfSpace(), bottom = getHalfSpace()),
                        fontSize = getLsp(22),
                        textAlign = TextAlign.Start
                    )
                    TextField(
                        value = logoUrl ?: "",
                        onValueChange = {},
                        modifier = Modifier.fillMaxWidth().padding(bottom = getHalfSpace()),
                        enabled = false,
                        readOnly = true,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = getLsp(25),
                        ),
                        singleLine = true,
                    )
                }
                // Two columns share this row: room size on the left, language on the right. The
                // row centres them vertically, so labels of different heights still line up.
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = getHalfSpace(), end = getHalfSpace(), bottom = getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // wrapContentSize lets the size column take only the width of its content. The
                    // language column then gets whatever width is left.
                    Column(modifier = Modifier.wrapContentSize().padding(end = getNormalSpace())) {
                        Row(
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = stringResource(id = R.string.room_size),
                                modifier = Modifier.padding(
                                    start = getHalfSpace(),
                                    bottom = getLdp(9)
                                ),
                                color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(22)
                            )
                            // contentDescription is null, so accessibility services treat the icon
                            // as decorative and announce only the room_size text beside it.
                            Image(
                                painter = painterResource(id = ViewSettingsR.drawable.room_size),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(getLdp(32))
                                    .padding(start = getHalfSpace())
                            )
                        }
                        // The numeric room size is turned into a string and centred inside its
                        // field.
                        TextField(
                            modifier = Modifier,
                            value = room.size.toString(),
                            onValueChange = {},
                            enabled = false,
                            readOnly = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(25),
                                textAlign = TextAlign.Center
                            ),
                            singleLine = true,
                        )
                    }
                    // The gap between the two columns adds up from three sources: this spacer, the
                    // end padding of the size column and the start padding of the language column.
                    Spacer(Modifier.width(getNormalSpace()))
                    // weight(1f) gives this column all the width the size column and the spacer
                    // leave. The language field therefore stretches to the end of the row.
                    Column(
                        modifier = Modifier
                            .padding(start = getHalfSpace(), end = getHalfSpace())
                            .weight(1f)
                    ) {
                        Text(
                            text = stringResource(R.string.languages),
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = getLsp(22),
                            modifier = Modifier.padding(bottom = getHalfSpace())

                        )
                        // A null language shows as an empty field.
                        TextField(
                            value = language ?: "",
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(),
                            enabled = false,
                            readOnly = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(25),
                                textAlign = TextAlign.Start
                            ),
                            singleLine = true,
                        )
                    }
                }
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(horizontal = getNormalSpace(), vertical = getHalfSpace())
                ) {
                    Text(
                        text = stringResource(id = R.string.room_resources),
                        color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(22),
                        modifier = Modifier.padding(bottom = getQuarterSpace())
                    )
                    // All five resources sit in a single Row with no wrapping or scrolling. Each
                    // ResourceItem call gets a label, an icon resource and the room's matching
                    // flag.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.Top
                    ) {
                        ResourceItem(
                            stringResource(R.string.projector),
                            ViewSettingsR.drawable.projector_black,
                            room.projector
                        )
                        ResourceItem(
                            stringResource(R.string.screen),
                            ViewSettingsR.drawable.screen_white,
                            room.screen
                        )
                        ResourceItem(
                            stringResource(R.string.whiteboard),
                            ViewSettingsR.drawable.whiteboard_white,
                            room.whiteboard
                        )
                        ResourceItem(
                            stringResource(R.string.phone),
                            ViewSettingsR.drawable.phone_white,
                            room.phone
                        )
                        ResourceItem(
                            stringResource(R.string.video_conf),
                            ViewSettingsR.drawable.videoconf_white,
                            room.videoconf
                        )
                    }
                }
                Row(
                    modifier = Modifier.padding(getHalfSpace())
                ) {
                    // Shows the clearing flag. The e-mail field next to it depends on the same
                    // value.
                    TextSwitch(
                        text = stringResource(id = R.string.request_cleaning_room),
                        checked = clearing
                    )
                    // When clearing is false, the e-mail field is not composed at all, so the Row
                    // holds only the switch.
                    if (clearing)
                        TextField(
                            value = clearingEmail ?: "",
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth()
                                .padding(start = getHalfSpace()),
                            enabled = false,
                            readOnly = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(25),
                            ),
                            singleLine = true,
                        )
                }
                // Collected inside the Success branch, unlike the other settings. Its collection
                // leaves composition whenever roomUiState leaves Success and starts again when the
                // form returns.
                val themeUrlType by viewModel.settingsUseCase.themeUrlType.collectAsStateWithLifecycle()
                // themeUrlType is compared with Long literals. 1L shows the background-image URL,
                // 2L shows the ls URL, and any other value, for example 0L or null, falls through
                // to the no_theme text.
                if (themeUrlType == 1L) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = getHalfSpace(), vertical = getHalfSpace()
                        ),
                    ) {
                        // A disabled field with a transparent indicator acts as a caption: it
                        // matches the height and font of the URL field beside it but has no
                        // underline.
                        TextField(
                            value = stringResource(CommonR.string.theme_image),
                            onValueChange = {},
                            enabled = false,
                            readOnly = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(25),
                                textAlign = TextAlign.Start
                            ),
                            singleLine = true,
                            colors = TextFieldDefaults.colors(disabledIndicatorColor = Color.Transparent)
                        )
                        Spacer(modifier = Modifier.width(getHalfSpace()))
                        // Read-only but not disabled, so the field can take focus and its text can
                        // be selected, while the empty onValueChange drops any edit. backgroundUrl
                        // is passed directly with no null fallback.
                        TextField(
                            value = backgroundUrl,
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(25),
                                textAlign = TextAlign.Start
                            ),
                            singleLine = true
                        )
                    }
                } else if (themeUrlType == 2L) {
                    Row(
                        modifier = Modifier.padding(
                            horizontal = getHalfSpace(), vertical = getHalfSpace()
                        ),
                    ) {
                        // Same caption-plus-value layout as the image branch, with the ls_url
                        // caption and the lsUrl value.
                        TextField(
                            value = stringResource(CommonR.string.ls_url),
                            onValueChange = {},
                            enabled = false,
                            readOnly = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(25),
                                textAlign = TextAlign.Start
                            ),
                            singleLine = true,
                            colors = TextFieldDefaults.colors(disabledIndicatorColor = Color.Transparent)
                        )
                        Spacer(modifier = Modifier.width(getHalfSpace()))
                        TextField(
                            value = lsUrl,
                            onValueChange = {},
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = true,
                            textStyle = TextStyle(
                                color = MaterialTheme.colorScheme.onBackground,
                                fontSize = getLsp(25),
                                textAlign = TextAlign.Start
                            ),
                            singleLine = true
                        )
                    }
                } else {
                    // With no theme, only this caption is shown; neither URL is displayed.
                    TextField(
                        value = stringResource(CommonR.string.no_theme),
                        onValueChange = {},
                        modifier = Modifier.padding(horizontal = getHalfSpace(), vertical = getHalfSpace()),
                        enabled = false,
                        readOnly = true,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = getLsp(25),
                            textAlign = TextAlign.Start
                        ),
                        singleLine = true,
                        colors = TextFieldDefaults.colors(disabledIndicatorColor = Color.Transparent)
                    )
                }

                Row(
                    modifier = Modifier.padding(getHalfSpace()).fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Mirrors statusHeader directly.
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.status_colored_header_background),
                        checked = statusHeader
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The transparency switch is derived, not stored: themeAlpha of 0 shows it
                    // off, and any positive value shows it on.
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.transparent_status_color),
                        checked = themeAlpha > 0
                    )
                }
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = getHalfSpace(), end = getHalfSpace(), bottom = getHalfSpace()),
                ) {
                    Text(
                        text = stringResource(id = R.string.automatic_cancels_after),
                        color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(22),
                        modifier = Modifier.padding(start = getHalfSpace(), bottom = getHalfSpace())
                    )
                    // toSeconds truncates, so 30_000 ms becomes 30 and 1_999 ms becomes 1. Whole
                    // seconds, with context, go to the toDisplayString extension on Long.
                    TextField(
                        value = TimeUnit.MILLISECONDS.toSeconds(confirmTimeout).toDisplayString(context),
                        onValueChange = {},
                        modifier = Modifier.fillMaxWidth(),
                        readOnly = true,
                        textStyle = TextStyle(
                            color = MaterialTheme.colorScheme.onBackground,
                            fontSize = getLsp(25),
                            textAlign = TextAlign.Start
                        ),
                        singleLine = true,
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth()
                        .padding(start = getHalfSpace(), end = getHalfSpace(), bottom = getHalfSpace())
                ) {
                    Column {
                        // The caption sits above two fixed-size boxes holding the start and end of
                        // the working hours.
                        Text(
                            text = stringResource(id = CommonR.string.except_between),
                            color = MaterialTheme.colorScheme.onBackground, fontSize = getLsp(22),
                            modifier = Modifier.padding(start = getHalfSpace())
                        )
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Both time boxes use the same fixed width and height, so the start
                            // and end times align however long the formatted text is.
                            Box(
                                modifier = Modifier.padding(horizontal = getTriplesSpace())
                                    .width(getLdp(210)).height(getLdp(60)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = getUTCTime(workingHoursStart),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = getLsp(25)
                                )
                            }
                            // Keeps the two time boxes apart on top of their own horizontal
                            // padding.
                            Spacer(Modifier.width(getHalfSpace()))
                            Box(
                                modifier = Modifier.padding(horizontal = getTriplesSpace())
                                    .width(getLdp(210)).height(getLdp(60)),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = getUTCTime(workingHoursEnd),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = getLsp(25)
                                )
                            }
                        }
                    }
                }
                // From here on, each Row shows one Boolean setting through a full-width TextSwitch
                // whose checked state is the collected value.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.morning_reminder), checked =
                            morningReminder
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.show_meeting_subject),
                        checked = showMeetingSubject
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.show_meeting_name_with_subject),
                        checked = showMeetingNameWithSubject
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The switch fills the row only while the pin is off. When pinCodeForMeeting
                    // is true it takes its natural width, which leaves room for the pin field in
                    // the same row.
                    TextSwitch(
                        modifier = if (pinCodeForMeeting) Modifier else Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.pin_code_for_meeting),
                        checked = pinCodeForMeeting
                    )
                    if (pinCodeForMeeting)
                        // PasswordVisualTransformation masks each character of pin.toString(), so
                        // the pin is never shown in clear text even though it is present in the
                        // value.
                        OutlinedTextField(
                            value = pin.toString(),
                            onValueChange = {},
                            modifier = Modifier.padding(start = getNormalSpace()),
                            readOnly = true,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                            maxLines = 1
                        )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.show_remaining_timewheel),
                        checked = showRemainingTimeWheel
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.show_schedule_on_main),
                        checked = showScheduleMain
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.allow_next_day_booking),
                        checked = optionalAddNewMeetingNextDay
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace()),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    TextSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(id = R.string.teams_booking),
                        checked = optionalTeamsMeeting
                    )
                }
                Column(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace())
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Same width trick as the pin row, keyed on rebootTime > 0. With 0 the
                        // switch is off and fills the row; with a positive value it is on and
                        // shares the row with the time box.
                        TextSwitch(
                            modifier = if (rebootTime > 0) Modifier else Modifier.fillMaxWidth(),
                            text = stringResource(id = CommonR.string.reboot_each_day_at),
                            checked = rebootTime > 0
                        )
                        if (rebootTime > 0)
                            Box(
                                modifier = Modifier.padding(horizontal = getTriplesSpace())
                                    .height(getLdp(60)),
                                contentAlignment = Alignment.Center
                            ) {
                                // rebootTime comes in milliseconds of the day (the setting keeps minutes).
                                Text(
                                    text = getUTCTime(rebootTime),
                                    color = MaterialTheme.colorScheme.onBackground,
                                    fontSize = getLsp(25)
                                )
                            }
                    }
                }


                val showBetaUpdate: MutableState<Boolean> = remember {
                    mutableStateOf(false)
                }
                val showBetaSwitch: MutableState<Boolean> = remember {
                    mutableStateOf(false)
                }
                val showProgress: MutableState<Boolean> = remember {
                    mutableStateOf(false)
                }
                Row(
                    modifier = Modifier.fillMaxWidth().padding(getHalfSpace())
                ) {
                    if (showBetaUpdate.value) NiaButton(
                        modifier = Modifier.padding(end = getNormalSpace()), onClick = {

                        }, content = {}
                    )

                    if (showBetaSwitch.value)
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = stringResource(id = CommonR.string.beta_update),
                                modifier = Modifier.padding(end = getHalfSpace()),
                                fontSize = getLsp(25),
                            )
                            Switch(checked = false, onCheckedChange = {})
                        }
                    if (showProgress.value)
                        CircularProgressIndicator()
                }
            }

            is RoomUiState.Error -> {
                // Runs during composition, so it fires on every recomposition while the state
                // stays Error, possibly more than once for a single error. After the call the
                // Column stays empty.
                onDataUnAvialable()
            }

            else -> {}
        }
    }
}
