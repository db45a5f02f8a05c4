/*
 * Handles an update command. It gets the update manager through a Hilt entry point from the
 * application context, starts an update check and then runs the base response.
 */
package com.zalvomex.websocket.loopvisit;

import com.zalvomex.core.data.di.UpdateManagerEntryPoint;
import com.zalvomex.sync.realtime.RuntimeEnv;
import com.zalvomex.websocket.WebSocketEvent;

import dagger.hilt.android.EntryPointAccessors;

import okhttp3.WebSocket;

public class WebSocketUpdateRequest extends WebSocketEvent {
    @Override
    public String getEvent() {
        return "update_kiosk";
    }

    public WebSocketUpdateRequest() {
        this.event = getEvent();
    }

    @Override
    public void response(WebSocket webSocket) {
        UpdateManagerEntryPoint updateManagerEntryPoint =
                EntryPointAccessors.fromApplication(RuntimeEnv.getInstance()
                        .getApplicationContext(),
                        UpdateManagerEntryPoint.class);
        // Both callbacks are empty, so neither the result nor a failure of the check changes what
        // this method does next. The second argument is passed as false.
        updateManagerEntryPoint.updateManager().checkForUpdate(RuntimeEnv.getInstance(), false)
                .subscribe(
                        _result -> {

                        },
                        _throwable -> {

                        }
                );
        super.response(webSocket);
    }
}
