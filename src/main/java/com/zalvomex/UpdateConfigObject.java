/*
 * Holds the inputs and outputs of a configuration update that is passed around as an
 * UpdateContext. The caller fills in the preferences editor, room lists and selected email, and
 * the update step writes back the ready and drop-connection flags, the visit tenants and the
 * tenant settings. Setters store the given references as they are, so later changes to a list made
 * elsewhere are seen here too.
 */
package com.zalvomex;

import android.content.SharedPreferences;

import com.zalvomex.calendar.CalendarProvider;
import com.zalvomex.core.model.data.RoomResource;
import com.zalvomex.core.model.data.VisitTenant;
import com.zalvomex.core.model.data.VisitTenantSettings;
import com.zalvomex.sync.common.UpdateContext;

import java.util.List;

public class UpdateConfigObject implements UpdateContext {

    /** Input parameters **/
    SharedPreferences.Editor preferences;
    /**
     * The three room lists are kept side by side, each null until its setter is called.
     */
    List<RoomResource> configRooms;
    List<RoomResource> serverRooms;
    List<RoomResource> localRooms;
    /**
     * Package-private with no accessor in this class, so only code in this package can read or set
     * the calendar provider.
     */
    CalendarProvider calendarProvider;
    private String selectedEmail;

    /** Output data **/
    private boolean ready;
    private boolean dropConnection;
    private List<VisitTenant> visitTenants;
    private VisitTenantSettings tenantSettingsUpdate;

    /**
     * The editor's changes are not applied here; whoever finishes the update has to apply or
     * commit them.
     */
    public SharedPreferences.Editor getPreferences() {
        return preferences;
    }

    public void setPreferences(SharedPreferences.Editor preferences) {
        this.preferences = preferences;
    }

    public List<RoomResource> getConfigRooms() {
        return configRooms;
    }

    public void setConfigRooms(List<RoomResource> configRooms) {
        this.configRooms = configRooms;
    }

    public List<RoomResource> getServerRooms() {
        return serverRooms;
    }

    public void setServerRooms(List<RoomResource> serverRooms) {
        this.serverRooms = serverRooms;
    }

    public List<RoomResource> getLocalRooms() {
        return localRooms;
    }

    public void setLocalRooms(List<RoomResource> localRooms) {
        this.localRooms = localRooms;
    }

    public String getSelectedEmail() {
        return selectedEmail;
    }

    public void setSelectedEmail(String selectedEmail) {
        this.selectedEmail = selectedEmail;
    }

    /**
     * Output fields start as false or null, and a reader gets those values when the update step
     * never set them.
     */
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public List<VisitTenant> getVisitTenants() {
        return visitTenants;
    }

    public void setVisitTenants(List<VisitTenant> visitTenants) {
        this.visitTenants = visitTenants;
    }

    public VisitTenantSettings getTenantSettingsUpdate() {
        return tenantSettingsUpdate;
    }

    public void setTenantSettingsUpdate(VisitTenantSettings tenantSettingsUpdate) {
        this.tenantSettingsUpdate = tenantSettingsUpdate;
    }

    public boolean isDropConnection() {
        return dropConnection;
    }

    public void setDropConnection(boolean dropConnection) {
        this.dropConnection = dropConnection;
    }
}
