/*
 * Holds a validation id, a signature key and a reception flag kept as an Integer. isReception()
 * unboxes that Integer and is true only when it equals 1, so it must be set before the call.
 */
package com.zalvomex.model;

public class LicenceResponse {
    private Integer validationId;
    private String signatureKey;
    private Integer isReception;

    public Integer getValidationId() {
        return validationId;
    }

    public void setValidationId(final Integer validationId) {
        this.validationId = validationId;
    }

    public String getSignatureKey() {
        return signatureKey;
    }

    public void setSignatureKey(final String signatureKey) {
        this.signatureKey = signatureKey;
    }

    public boolean isReception() {
        return isReception == 1;
    }

    public void setIsReception(final Integer isReception) {
        this.isReception = isReception;
    }
}
