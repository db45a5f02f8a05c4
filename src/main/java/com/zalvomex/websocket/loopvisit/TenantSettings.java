/*
 * Field holder for tenant settings, read by WebSocketTenantSettings and WebSocketPanelRoom. The
 * boxed Integer and Boolean fields can be null, and those readers test for that.
 */
package com.zalvomex.websocket.loopvisit;

public class TenantSettings {
    Integer tenantId;
    Integer companyId;
    String countryCode;
    boolean enablePrintBadgeOption;
    boolean enablePrintParkingBadgeOption;
    String parkingLabelInfo;
    Boolean anonymizeInKiosk;
    String anonymizeText;
    Boolean enableTermsAndConditions;
    String termsAndConditionsType;
    String termsAndConditionsText;
    String termsAndConditionsUrl;

}
