/*
 * Fixed fallback settings for the calendar server, timeouts and working hours. The working-hours
 * bounds are minutes since midnight, so 510 is 8:30 and 1020 is 17:00. WORKING_DAYS has no default
 * value.
 */
package com.zalvomex.params;

import com.zalvomex.calendar.ServerTypes;

public class Defaults {
    public static final String WORKING_DAYS = null;
    public static final long CONFIRMATION_TIMEOUT = 0;
    public static final int SERVER_TYPE = ServerTypes.MICROSOFT_EWS;
    public static final String OFFICE365 = "https://outlook.office365.com";
    public static final String SENDER_EMAIL = "sender@mail.example";
    public static final long SCREENSAVER_TIMEOUT = 120L;

    // minutes since 00:00
    public static final long WORKING_HOURS_START = 510L; //hard default  //8*60 + 30 => 8:30
    public static final long WORKING_HOURS_END = 1020L; //hard default //17*60 => 17:00
    public static final String LOOPMEETING_ACTION_TIMEZONE_CHANGED = "no.loopmeeting.TIMEZONE_CHANGED";
}
