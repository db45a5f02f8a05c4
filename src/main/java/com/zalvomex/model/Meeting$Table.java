package com.zalvomex.model;

 /**
  * These names are used by the adapter and by queries. Existing databases keep their old column
  * names, so renaming one needs a matching schema change and migration.
  */
 public final class Meeting$Table {
  /**
   * The table that holds the model
   */
  public static final String TABLE_NAME = "Meeting";

  /**
   * Primary key / database column name for this field
   */
  public static final String ID = "id";

  /**
   * This is the database column name to access this field
   */
  public static final String ROOM_ROOMID = "roomId";

  /**
   * This is the database column name to access this field
   */
  public static final String TITLE = "title";

  /**
   * This is the database column name to access this field
   */
  public static final String START = "start";

  /**
   * This is the database column name to access this field
   */
  public static final String END = "end";

  /**
   * This is the database column name to access this field
   */
  public static final String EXCHANGEUID = "exchangeUID";

  /**
   * This is the database column name to access this field
   */
  public static final String MODIFIEDAT = "modifiedAt";

  /**
   * This is the database column name to access this field
   */
  public static final String OWNER = "owner";

  /**
   * This is the database column name to access this field
   */
  public static final String OWNEREMAIL = "ownerEmail";

  /**
   * This is the database column name to access this field
   */
  public static final String STATUS = "status";

}
