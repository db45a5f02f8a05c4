/*
 * Stores the calendar credentials sent for the panel. It maps the server type code, saves the
 * token id, the parsed expiry time and the access token, and adds type-specific fields. It then
 * marks the config ready. All writes go to the editor held by conf before the base toConfig runs.
 */
package com.zalvomex.websocket;

import com.zalvomex.UpdateConfigObject;
import com.zalvomex.calendar.ServerTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WebSocketPanelRoomToken extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "creds_for_panel";
    }
    class Payload {
        int id;
        String tokenExpireDate;
        String code;
        String accessToken;
        String domain;
        int type;

        String nexudusCoworkerId;
    }
    Payload payload;

    /**
     * Translates wire codes 0 to 4 into ServerTypes constants; any other code yields 0.
     */
    private int convertServerType(int serverType)
    {
        if(serverType == 0)
            return ServerTypes.GOOGLE_CALENDAR;
        if(serverType == 1)
            return ServerTypes.MICROSOFT_GRAPH;
        if(serverType == 2)
            return ServerTypes.MICROSOFT_EWS_OAUTH;
        if(serverType == 3)
            return ServerTypes.LOOPBOOKING;
        if(serverType == 4)
            return ServerTypes.NEXUDUS;
        return 0;
    }

    @Override
    public boolean toConfig(UpdateConfigObject conf) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        long expireDate = 0;
        // Only strings longer than 19 characters are parsed. Their first 19 characters are read in
        // the yyyy-MM-ddTHH:mm:ss pattern as device-local time, and any fractional seconds or zone
        // after that are ignored. A null value, a value of exactly 19 characters or fewer, or an
        // unparsable value leaves the expiry at 0.
        if(payload.tokenExpireDate != null && payload.tokenExpireDate.length() > 19) {
            try {
                Date date = formater.parse(payload.tokenExpireDate.substring(0, 19));
                expireDate = date.getTime();
            } catch (ParseException e) {
                expireDate = 0;
            }
        }
        // When accessToken is null, the code value is saved under the access token key instead.
        conf.getPreferences()
                .putInt("no.loopmeeting.server_type", convertServerType(payload.type))
                .putInt("no.loopmeeting.socket_refresh_token_id", payload.id)
                .putLong("no.loopmeeting.socket_refresh_token_time", expireDate)
                .putString("no.loopmeeting.accessToken", payload.accessToken != null ? payload.accessToken : payload.code);
        // Types 3 and 4 need extra data: type 3 stores domain as the calendar server, and type 4
        // stores the coworker id.
        if(payload.type == 3)  {
            conf.getPreferences()
                    .putString("no.loopmeeting.calendar_server", payload.domain);
        }
        if(payload.type == 4)  {
            conf.getPreferences()
                    .putString("no.loopmeeting.nexudus_coworker", payload.nexudusCoworkerId);
        }
        conf.setReady(true);
        return super.toConfig(conf);
    }
}
