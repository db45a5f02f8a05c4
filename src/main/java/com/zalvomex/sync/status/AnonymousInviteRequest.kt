/*
 * Request body that carries the tenant id for the anonymous-tenant invite call in ApiManager.
 */
package com.zalvomex.sync.status

data class AnonymousInviteRequest(
    val tenantId: Int
)
