/*
 * Request body for the router lookup, holding device and room identification strings that are
 * stored under their field names.
 */
package com.zalvomex.websocket;

public class RouteInfo {
    private String mac;
    private String hash;
    private String key;
    private String roomId;

    public RouteInfo(String mac, String hash, String key, String roomId)
    {
        this.mac = mac;
        this.hash = hash;
        if(key == null || key.length() < 0) {
            this.key = null;
        } else {
            // key and roomId are trimmed, and a value that is blank after trimming is stored as
            // null. For example, "  " becomes null, while " r1 " becomes "r1"; mac and hash are
            // kept exactly as given.
            key = key.trim();
            this.key = key.length()==0?null:key;
        }
        if(roomId == null || roomId.length() < 0) {
            this.roomId = null;
        } else {
            roomId = roomId.trim();
            this.roomId = roomId.length()==0?null:roomId;
        }
    }
}
