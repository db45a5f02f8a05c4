/*
 * A sealed hierarchy lets an exhaustive when handle all five commands; RefreshToken and SelfDelete
 * are singletons with no payload.
 */
package com.zalvomex.core.data.util

import com.zalvomex.core.data.sendgrid.TemplateData

sealed class SyncCommand {
    data class PrintParkingBadge(val tenantId: Int) : SyncCommand()
    data class SendMail(val data: TemplateData, val templateType: String, val emails: List<String>) : SyncCommand()
    data class CalendarStatus(val value: Int, val error: String? = null) : SyncCommand()
    data object RefreshToken : SyncCommand()
    data object SelfDelete : SyncCommand()
}
