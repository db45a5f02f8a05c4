/*
 * Holds the Room table name and its column names as string constants that match the names in the
 * adapter's creation query, so code can refer to columns without repeating literals.
 */
package com.zalvomex.model;

public final class Room$Table {

    /**
     * The same string the adapter's getTableName returns.
     */
    public static final String TABLE_NAME = "Room";

    public static final String ID = "id";

    public static final String NAME = "name";

    public static final String EXCHANGENAME = "exchangeName";

    public static final String EXCHANGEEMAIL = "exchangeEmail";

    public static final String SIZE = "size";

    public static final String SCREEN = "screen";

    public static final String PROJECTOR = "projector";

    public static final String VIDEOCONF = "videoconf";

    public static final String WHITEBOARD = "whiteboard";

    public static final String PHONE = "phone";

    public static final String CLEARING = "clearing";

    public static final String CLEARINGEMAIL = "clearingEmail";

    public static final String CLEARINGSTATE = "clearingState";

    public static final String LASTSYNC = "lastSync";

    public static final String ROOMLIST = "roomList";

    public static final String ROOMLISTID = "roomListID";

}
