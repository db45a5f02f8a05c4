/*
 * Chooses between two sets of OAuth-style client settings and returns one effective value per
 * getter. When the Azure client id is non-empty, each getter returns its Azure field; otherwise it
 * returns the matching generic field. The fields are package-private and have no setters in this
 * class.
 */
package com.zalvomex.model;

import android.text.TextUtils;

public class AuthConfig {
    String azure_client_id;
    String azure_client_secret;
    String azure_url_authorize;
    String azure_url_access_token;
    String azure_redirect_uri;
    String azure_scopes;
    String client_id;
    String client_secret;
    String redirect_uri;
    String auth_uri;
    String token_uri;

    /**
     * Null and the empty string both count as absent, so an empty Azure id falls back to the
     * generic set even when other Azure fields hold values.
     */
    public boolean isAzure(){
        return !TextUtils.isEmpty(azure_client_id);
    }

    public String getClientId() {
        if(isAzure()) {
            return azure_client_id;
        } else
            return client_id;
    }

    public String getClientSecret() {
        if(isAzure()) {
            return azure_client_secret;
        } else {
            return client_secret;
        }
    }

    public String getRedirectUri() {
        if(isAzure()) {
            return azure_redirect_uri;
        } else {
            return redirect_uri;
        }
    }

    public String getUrlAuthorize() {
        if(isAzure()) {
            return azure_url_authorize;
        } else {
            return auth_uri;
        }
    }

    public String getUrlAccessToken() {
        if(isAzure()) {
            return azure_url_access_token;
        } else {
            return token_uri;
        }
    }
}
