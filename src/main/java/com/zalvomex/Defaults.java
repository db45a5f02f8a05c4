/*
 * Holds default settings for a fresh install: the mail sender, server connection values, logo and
 * theme URLs, and time values. The server, user and password getters return null. The server type
 * is Microsoft EWS, and the install password is a fixed value.
 */
package com.zalvomex;

import com.zalvomex.calendar.ServerTypes;

public class Defaults
{
	public static final String OFFICE365 = "https://outlook.office365.com";
	public static final String SENDER_EMAIL = "sendmail@vendor.example";

	/**
	 * These fields call the private getters once, during class initialisation.
	 */
	public static final String SERVER = getServer();
	public static final String USERNAME = getUser();
	public static final String PASSWORD = getPassword();
	public static final Integer SERVER_TYPE = getServerType();
	public static final String CONF_CODE = getConfigCode();
	public static final String INSTALL_PWD = getConfigPwd();

	public static final String LOGO_URL = "http://";
	public static final String THEME_URL = "http://";

	public static final long SCREENSAVER_TIMEOUT = 30;
	/**
	 * Working hours are minutes after midnight: 8*60 + 30 = 510 is 08:30 and 17*60 = 1020 is
	 * 17:00.
	 */
	public static final long WORKING_HOURS_START = 8*60 + 30;
	public static final long WORKING_HOURS_END = 17*60;
	public static final long CONFIRMATION_TIMEOUT = 0;

	private static String getServer() {
		return null;
	}

	private static String getUser() {
		return null;
	}

	private static String getPassword() {
		return null;
	}

	private static Integer getServerType() {
		return ServerTypes.MICROSOFT_EWS;
	}

	private static String getConfigCode() {
		return "";
	}

	private static String getConfigPwd() {
		return "Install";
	}

	private static boolean isGoffen() {
		return false;
	}

	private static boolean isGoogleCalendar() {
		return false;
	}

	private static boolean isLoopBooking() {
		return false;
	}

	private static boolean isTestPreInstalled() {
		return false;
	}
}
