/*
 * Declares the mail-sending contract: a recipient, a template id, optional meetings, an optional
 * room and optional resource names, with full display names off by default.
 */
package com.zalvomex.sync.common

import android.content.Context
import com.zalvomex.core.model.data.MeetingResource
import com.zalvomex.core.model.data.RoomResource

public interface IMailManager {

    fun sendEmail(
        context: Context,
        to: String,
        templateId: String,
        meetings: List<MeetingResource>?,
        useFullDisplayName: Boolean = false,
        room: RoomResource?,
        resources: List<String>?
    )
}
