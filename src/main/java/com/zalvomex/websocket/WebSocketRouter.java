/*
 * Plain data holder with a socket URL, a reception flag and three lists of JSON objects, and no
 * logic.
 */
package com.zalvomex.websocket;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class WebSocketRouter {

	public String wsUrl;

	public boolean isReception;

	public ArrayList<JsonObject> currentKioskState;

	public ArrayList<JsonObject> currentPanelState;

	public ArrayList<JsonObject> unreadMessages;

}
