/*
 * Incoming tenant settings event with two cases, chosen by which id is present. A company id sends
 * the fields straight into the preferences editor. A tenant id alone hands them to the update
 * context as a VisitTenantSettings update. With neither id, nothing is changed before the base
 * toConfig runs.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.core.model.data.VisitTenantSettings;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.websocket.WebSocketEvent;

public class WebSocketTenantSettings extends WebSocketEvent {
    TenantSettings payload;

    @Override
    public String getEvent() {
        return "tenant_settings_for_kiosk";
    }

    @Override
    public boolean toConfig(UpdateContext data) {
        // Requires payload to be non-null. companyId wins when both ids are set: companyId 7 with
        // tenantId 3 writes preferences and sets no tenant update.
        if (payload.companyId != null) {
            data.getPreferences()
                    .putString("no.loopvisit.country_code", payload.countryCode)
                    .putBoolean("no.loopvisit.enable_parking_permit_label", payload.enablePrintParkingBadgeOption)
                    .putString("no.loopvisit.parking_label_info", payload.parkingLabelInfo)
                    .putBoolean("no.loopvisit.anonymize_in_kiosk", Boolean.TRUE.equals(payload.anonymizeInKiosk))
                    .putString("no.loopvisit.anonymize_text", payload.anonymizeText)
                    .putBoolean("no.loopvisit.enable_terms_and_conditions", Boolean.TRUE.equals(payload.enableTermsAndConditions))
                    .putString("no.loopvisit.terms_and_conditions_type", payload.termsAndConditionsType)
                    .putString("no.loopvisit.terms_and_conditions_text", payload.termsAndConditionsText)
                    .putString("no.loopvisit.terms_and_conditions_url", payload.termsAndConditionsUrl);

        } else if (payload.tenantId != null) {
            // The boxed Booleans are passed on as they are, without the null-to-false conversion
            // used in the preferences branch.
            data.setTenantSettingsUpdate(new VisitTenantSettings(payload.tenantId,
                    payload.countryCode,
                    payload.enablePrintBadgeOption,
                    payload.enablePrintParkingBadgeOption,
                    payload.parkingLabelInfo,
                    payload.anonymizeInKiosk,
                    payload.anonymizeText,
                    payload.enableTermsAndConditions,
                    payload.termsAndConditionsType,
                    payload.termsAndConditionsText,
                    payload.termsAndConditionsUrl));

        }


        return super.toConfig(data);
    }

}
