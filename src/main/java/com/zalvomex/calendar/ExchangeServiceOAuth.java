/*
 * Adds an OAuth bearer token to an Exchange service: the constructor stores the token, and
 * getHttpHeaders adds it as an Authorization header to the parent's headers.
 */
package com.zalvomex.calendar;

import java.util.Map;

import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

public class ExchangeServiceOAuth extends ExchangeService3 {
    private String accessToken;

    public ExchangeServiceOAuth(ExchangeVersion requestedServerVersion, String accessToken) {
        super(requestedServerVersion);
        this.accessToken = accessToken;
    }

    @Override
    public Map<String, String> getHttpHeaders() {
        Map<String, String> map = super.getHttpHeaders();
        // This replaces any Authorization entry already in the parent's map.
        map.put("Authorization", "Bearer " + this.accessToken);
        return map;
    }
}
