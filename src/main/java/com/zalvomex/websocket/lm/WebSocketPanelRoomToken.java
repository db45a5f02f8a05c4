/*
 * Stores the calendar credentials pushed to the panel. toConfig parses the token's expiry time and
 * writes the mapped server type, token id, expiry and access token. It then adds extra fields that
 * depend on the payload type and marks the context ready. WebSocketRefreshTokenRequest later reads
 * the stored token id and expiry to decide when to ask for a new token.
 */
package com.zalvomex.websocket.lm;

import android.util.Log;

import com.zalvomex.calendar.ServerTypes;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.websocket.WebSocketEvent;


import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WebSocketPanelRoomToken extends WebSocketEvent {

    Payload payload;

    @Override
    public String getEvent() {
        return "creds_for_panel";
    }

    class Payload{
        int id;
        int type;
        String accessToken;
        String tokenExpireDate;
        String domain;
        String nexudusCoworkerId;
        String code;
        String exchangeDomain;
        String exchangeEmail;
        String exchangePassword;
    }

    @Override
    public boolean toConfig(UpdateContext context) {
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        long time = 0;
        // The pattern spans 24 characters: date, time with milliseconds and a trailing Z. Shorter
        // strings are not parsed, and the expiry stays 0.
        if(payload.tokenExpireDate!=null && payload.tokenExpireDate.length()>23) {
            try {
                // If parsing fails, the exception skips this assignment and time stays 0. The
                // refresh request treats that as already expired whenever a token id is set.
                time = isoFormat.parse(payload.tokenExpireDate).getTime();

                // Convert to target format
                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                // This copy, in the device's time zone, is only logged. The stored value is the
                // millisecond count parsed as UTC.
                targetFormat.setTimeZone(TimeZone.getDefault());

                String formattedDate = targetFormat.format(new Date(time));
                Log.d("TEST333", "get token: expiration time: " + formattedDate);
            } catch (ParseException e) {
                Log.e("TEST333", "Error parsing tokenExpireDate: " + payload.tokenExpireDate, e);
            }
        }

        // When accessToken is null, the code field is stored under the same accessToken key.
        context.getPreferences()
                .putInt("no.loopmeeting.server_type", convertServerType(payload.type))
                .putInt("no.loopmeeting.socket_refresh_token_id", payload.id)
                .putLong("no.loopmeeting.socket_refresh_token_time", time)
                .putString("no.loopmeeting.accessToken", payload.accessToken!=null? payload.accessToken:payload.code)
        ;
        // Type 3 stores the domain as the calendar server, type 4 the coworker id, and type 5 the
        // on-premise server, user name and password. Other types write nothing extra.
        if(payload.type == 3)
            context.getPreferences().putString("no.loopmeeting.calendar_server", payload.domain);
        if(payload.type == 4)
            context.getPreferences().putString("no.loopmeeting.nexudus_coworker", payload.nexudusCoworkerId);
        if(payload.type == 5)
            context.getPreferences()
                    .putString("no.loopmeeting.calendar_server", payload.exchangeDomain)
                    .putString("no.loopmeeting.calendar_username", payload.exchangeEmail)
                    .putString("no.loopmeeting.calendar_password", payload.exchangePassword);

        context.setReady(true);
        return super.toConfig(context);
    }


    /**
     * Maps the server's numeric type to the app's ServerTypes constants. Any value outside 0 to 5
     * yields 0.
     */
    private int convertServerType(int input){
        if(input==0) return ServerTypes.GOOGLE_CALENDAR;
        if(input==1) return ServerTypes.MICROSOFT_GRAPH;
        if(input==2) return ServerTypes.MICROSOFT_EWS_OAUTH;
        if(input==3) return ServerTypes.LOOPBOOKING;
        if(input==4) return ServerTypes.NEXUDUS;

        // Exchange on premise
        if(input==5) return ServerTypes.MICROSOFT_EWS_1;
        return 0;
    }
}
