/*
 * Holds a numeric server type with a display name, an optional URL and an external-login flag;
 * toString returns the name, so the object can be shown directly in an adapter.
 */
package com.zalvomex.model;

public class ServerType {
	private String name;
	private int type;
	private boolean externalLogin;
	private String url;


	/**
	 * Constructors that omit url or externalLogin leave url null and externalLogin false, so
	 * callers must handle a null getUrl().
	 */
	public ServerType(int type, String name) {
		this.name = name;
		this.type = type;
		this.externalLogin = false;
		url = null;
	}

	public ServerType(int type, String name, String url) {
		this.name = name;
		this.type = type;
		this.externalLogin = false;
		this.url = url;
	}

	public ServerType(int type, String name, boolean externalLogin) {
		this.name = name;
		this.type = type;
		this.externalLogin = externalLogin;
		url = null;
	}

	public ServerType(int type, String name, String url, boolean externalLogin) {
		this.name = name;
		this.type = type;
		this.externalLogin = externalLogin;
		this.url = url;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return getName();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isExternalLogin() {
		return externalLogin;
	}

	public String getUrl() {
		return url;
	}

}
