/*
 * Exposes the shared sample meeting list as a single preview parameter, so previews reuse
 * PreviewParameterData instead of keeping a copy.
 */
package com.zalvomex.core.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.zalvomex.core.model.data.UserMeetingsResource

class UserMeetingsResourcePreviewParameterProvider : PreviewParameterProvider<List<UserMeetingsResource>> {
    override val values = sequenceOf(PreviewParameterData.meetingResources)
}
