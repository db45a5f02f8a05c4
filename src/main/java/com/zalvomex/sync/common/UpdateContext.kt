/*
 * Holds the mutable state fed to the config update pipeline: configured, local and server rooms,
 * visit tenants, tenant settings, a preferences editor that collects writes, and status flags.
 * Nullable members may be absent.
 */
package com.zalvomex.sync.common

import android.content.SharedPreferences
import com.zalvomex.core.model.data.RoomResource
import com.zalvomex.core.model.data.VisitTenant
import com.zalvomex.core.model.data.VisitTenantSettings

interface UpdateContext {
    var configRooms: List<RoomResource>;
    var localRooms: List<RoomResource>;
    var serverRooms: List<RoomResource>?;
    var visitTenants: List<VisitTenant>?;
    var tenantSettingsUpdate: VisitTenantSettings?;
    var preferences: SharedPreferences.Editor;
    var selectedEmail: String
    var isReady: Boolean
    var isDropConnection: Boolean
}
