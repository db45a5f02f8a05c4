/*
 * Base type for socket messages. parse maps an incoming event name and its JSON payload onto one
 * of two fixed subclass lists, chosen by BuildConfig.isLoopVisit, and Gson fills the matching
 * subclass. Subclasses override getEvent to give their name. Here toConfig only returns
 * ctx.isReady() and response does nothing.
 */
package com.zalvomex.websocket;

import android.util.Log;

import com.google.gson.Gson;
import com.zalvomex.params.BuildConfig;
import com.zalvomex.sync.common.UpdateContext;
import com.zalvomex.websocket.lm.WebSocketCheckNfcResponse;
import com.zalvomex.websocket.lm.WebSocketNfcRedirectResult;
import com.zalvomex.websocket.lm.WebSocketPanelRoomToken;
import com.zalvomex.websocket.lm.WebSocketProdvxToken;
import com.zalvomex.websocket.loopvisit.WebSocketCompanyName;
import com.zalvomex.websocket.loopvisit.WebSocketPanelAssigned;
import com.zalvomex.websocket.loopvisit.WebSocketPanelDeProvisioned;
import com.zalvomex.websocket.loopvisit.WebSocketPanelProvisioned;
import com.zalvomex.websocket.loopvisit.WebSocketPanelRoom;
import com.zalvomex.websocket.loopvisit.WebSocketPanelSettings;
import com.zalvomex.websocket.loopvisit.WebSocketPanelUnAssigned;
import com.zalvomex.websocket.loopvisit.WebSocketRebootRequest;
import com.zalvomex.websocket.loopvisit.WebSocketTenantSettings;
import com.zalvomex.websocket.loopvisit.WebSocketUpdateRequest;
import com.zalvomex.websocket.loopvisit.WebSocketVisitorCheckOut;

import okhttp3.WebSocket;

public class WebSocketEvent {

    /**
     * Gson serializes this field along with the rest of the object, so subclasses set it to carry
     * the event name in outgoing JSON.
     */
    protected String event;

    public String getEvent(){
        return event;
    }

    /**
     * Tries each class in list order. For each, it builds a throwaway instance to read its
     * getEvent name, and on the first exact match it deserializes data into that class. An unknown
     * name returns null, and a class that throws during construction or comparison is logged and
     * skipped.
     */
    public WebSocketEvent parse(String event, String data){
        Class [] classes;

        if (BuildConfig.isLoopVisit()) {
            classes = new Class[]{
                    WebSocketPanelProvisioned.class,
                    WebSocketPanelDeProvisioned.class,
                    WebSocketPanelAssigned.class,
                    WebSocketPanelUnAssigned.class,
                    WebSocketPanelRoom.class,
                    WebSocketPanelSettings.class,
                    WebSocketUpdateRequest.class,
                    WebSocketRebootRequest.class,
                    WebSocketTenantSettings.class,
                    WebSocketCompanyName.class,
                    WebSocketVisitorCheckOut.class
            };
        } else {
            classes = new Class[]{
                    com.zalvomex.websocket.lm.WebSocketPanelProvisioned.class,
                    com.zalvomex.websocket.lm.WebSocketPanelDeProvisioned.class,
                    com.zalvomex.websocket.lm.WebSocketPanelAssigned.class,
                    com.zalvomex.websocket.lm.WebSocketPanelUnAssigned.class,
                    com.zalvomex.websocket.lm.WebSocketPanelRoom.class,
                    WebSocketPanelRoomToken.class,
                    com.zalvomex.websocket.lm.WebSocketPanelSettings.class,
                    com.zalvomex.websocket.lm.WebSocketUpdateRequest.class,
                    com.zalvomex.websocket.lm.WebSocketRebootRequest.class,
                    WebSocketCheckNfcResponse.class,
                    WebSocketNfcRedirectResult.class,
                    WebSocketProdvxToken.class
            };

        }

        for (Class clazz : classes) {
            try {
                // Needs an accessible no-argument constructor. A class without one throws here,
                // and the catch passes over it.
                WebSocketEvent obj = (WebSocketEvent) clazz.newInstance();
                // A null getEvent result throws NullPointerException here, and the loop moves on
                // to the next class.
                if (obj.getEvent().equals(event)){
                    Gson gson = new Gson();
                    return (WebSocketEvent)gson.fromJson(data, clazz);
                }
            } catch (Exception ex) {
                Log.d("TEST333", ex.getMessage());
            }
        }

        return null;
    }

    public boolean toConfig(UpdateContext ctx) {
        return ctx.isReady();
    }

    public void response(WebSocket webSocket){

    };
}
