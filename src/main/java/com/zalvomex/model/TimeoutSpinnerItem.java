/*
 * Pairs a timeout stored in seconds with a display label, which toString returns for spinner
 * display.
 */
package com.zalvomex.model;

import java.util.concurrent.TimeUnit;

public class TimeoutSpinnerItem {


	private long timeout;
	private String description;

	public TimeoutSpinnerItem(long timeoutInSeconds, String description) {
		this.timeout = timeoutInSeconds;
		this.description = description;
	}

	public long getSeconds() {
		return timeout;
	}

	public void setSeconds(long seconds) {
		timeout = seconds;
	}

	/**
	 * Conversion truncates: 150 seconds reads back as 2 minutes, and setMinutes(2) then stores
	 * 120.
	 */
	public long getMinutes() {
		return TimeUnit.SECONDS.toMinutes(timeout);
	}

	public void setMinutes(long minutes) {
		timeout = TimeUnit.MINUTES.toSeconds(minutes);
	}

	@Override
	public String toString() {
		return getDescription();
	}

	public String getDescription() {
		return description;
	}

}
