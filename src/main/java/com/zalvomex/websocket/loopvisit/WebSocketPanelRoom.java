/*
 * Incoming tenant list event. toConfig maps each received Tenant to a VisitTenant, attaching
 * VisitTenantSettings when the tenant has custom settings with a tenant id. It stores the
 * resulting list on the update context and sets the room id, setup and socket mode keys in
 * preferences. An empty or missing payload makes toConfig return false.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.core.model.data.VisitTenant;
import com.zalvomex.core.model.data.VisitTenantSettings;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.websocket.WebSocketEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WebSocketPanelRoom extends WebSocketEvent {
    ArrayList<Tenant> payload;

    class Tenant {
        int id;
        String name;
        /**
         * This field is an int, so a tenant without an order value is passed on with order 0.
         */
        int order = 0;
        ArrayList<Employee> employees;
        TenantSettings customTenantSettingsForKiosk;
        String logoUrl;
    }

    class Employee {
        int id;
        String name;
        String photoUrl;
    }

    private String generateRandomName(int minLength, int maxLength) {
        Random random = new Random();
        // nextInt(max - min + 1) yields 0 to max - min, so adding min gives a length from min to
        // max. For min 3 and max 5 the bound is 3, and the length is 3, 4 or 5. maxLength must not
        // be below minLength, or the bound is not positive.
        int length = random.nextInt(maxLength - minLength + 1) + minLength;

        StringBuilder name = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is picked uniformly from the 52 upper- and lower-case ASCII letters
            // in the literal.
            name.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(52)));
        }

        return name.toString();
    }

    @Override
    public String getEvent() {
        return "tenant_data_for_kiosk";
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        // Returning before any write leaves the visit tenants and preferences unchanged when there
        // is nothing to map.
        if (payload == null || payload.isEmpty()) {
            return false;
        }
        List<VisitTenant> visitTenants = new ArrayList<>();
        for (Tenant tenant : payload) {
            VisitTenantSettings visitTenantSettings = null;
            // Custom settings that lack a tenant id are treated as absent, so that tenant's
            // VisitTenant gets null settings.
            if (tenant.customTenantSettingsForKiosk != null && tenant.customTenantSettingsForKiosk.tenantId != null) {
                visitTenantSettings = new VisitTenantSettings(
                        tenant.customTenantSettingsForKiosk.tenantId,
                        tenant.customTenantSettingsForKiosk.countryCode,
                        tenant.customTenantSettingsForKiosk.enablePrintBadgeOption,
                        tenant.customTenantSettingsForKiosk.enablePrintParkingBadgeOption,
                        tenant.customTenantSettingsForKiosk.parkingLabelInfo,
                        tenant.customTenantSettingsForKiosk.anonymizeInKiosk,
                        tenant.customTenantSettingsForKiosk.anonymizeText,
                        tenant.customTenantSettingsForKiosk.enableTermsAndConditions,
                        tenant.customTenantSettingsForKiosk.termsAndConditionsType,
                        tenant.customTenantSettingsForKiosk.termsAndConditionsText,
                        tenant.customTenantSettingsForKiosk.termsAndConditionsUrl
                );
            }

            visitTenants.add(new VisitTenant(
                    tenant.id,
                    tenant.name,
                    tenant.logoUrl,
                    visitTenantSettings,
                    tenant.order
            ));
        }
        data.setVisitTenants(visitTenants);
        // These keys are written only after at least one tenant has been mapped, because of the
        // early return above.
        data
                .getPreferences()
                .putString("no.loopmeeting.room_id", "loopvisit")
                .putBoolean("no.loopmeeting.setup_completel", true)
                .putBoolean("no.loopmeeting.socket_mode", true);
        return super.toConfig(data);
    }
}
