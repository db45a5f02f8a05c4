/*
 * Wraps an integer offset and renders it as a GMT label, e.g. 2 becomes "GMT+2", -3 "GMT-3" and 0
 * "GMT0".
 */
package com.zalvomex.model;

public class TimeZoneSpinnerItem {
	private int timeZone;

	public int getTimeZone() {
		return timeZone;
	}

	public TimeZoneSpinnerItem(int timeZone) {
		this.timeZone = timeZone;
	}

	@Override
	public String toString() {
		return getTimeZone(timeZone);
	}

	public static String getTimeZone(long timeZone) {
		return "GMT" + ((timeZone > 0) ? "+" : "") + timeZone;
	}
}
