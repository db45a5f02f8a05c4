/*
 * Integer codes that identify each supported calendar backend type. Three separate codes cover
 * Microsoft EWS: plain, variant 1 and OAuth.
 */
package com.zalvomex.calendar;

public class ServerTypes {
    public static final Integer MICROSOFT_EWS = 1;
    public static final Integer MICROSOFT_GRAPH = 3;
    public static final Integer GOOGLE_CALENDAR = 5;
    public static final Integer MICROSOFT_EWS_OAUTH = 7;
    public static final Integer MICROSOFT_EWS_1 = 4;
    public static final Integer LOOPBOOKING = 2;
    public static final Integer NEXUDUS = 8;
}
