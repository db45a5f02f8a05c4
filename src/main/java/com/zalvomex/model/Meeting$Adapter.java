/*
 * Maps Meeting objects to and from rows of the Meeting table for DBFlow. It binds fields into
 * ContentValues or a compiled insert statement, reads them back from a Cursor, and supplies the
 * table's CREATE and INSERT SQL. Column names come from Meeting$Table, and Date fields pass
 * through the Date type converter into INTEGER columns. Each bind method first saves the linked
 * Room so the roomId it writes refers to a stored row, while loadFromCursor reloads that Room with
 * its own query. The id is autoincremented: inserts leave it out, and updateAutoIncrement writes
 * the generated key back.
 */
package com.zalvomex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

 public final class Meeting$Adapter extends ModelAdapter<Meeting> {

  @Override
  public final Class<Meeting> getModelClass() {
    return Meeting.class;
  }

  @Override
  public final String getTableName() {
    return Meeting$Table.TABLE_NAME;
  }

  @Override
  public final Meeting newInstance() {
    return new Meeting();
  }


  /**
   * A meeting counts as stored only when its id is positive; a new Meeting keeps the default id 0,
   * so it is treated as new and inserted.
   */
  @Override
  public final boolean exists(Meeting model) {
    return model.getId() > 0;
  }

  /**
   * Full column set including the id primary key; bindToInsertValues is the same list without id.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, Meeting model) {
    contentValues.put(Meeting$Table.ID, model.getId());

    if (model.room != null) {
      // Saving the Room first persists it before its id is copied into roomId; a null room writes
      // NULL into roomId instead.
      model.room.save(); 
      if (Integer.valueOf(model.room.id) != null) {contentValues.put(Meeting$Table.ROOM_ROOMID, Integer.valueOf(model.room.id));} else {contentValues.putNull(Meeting$Table.ROOM_ROOMID);}

    } else {
      contentValues.putNull(Meeting$Table.ROOM_ROOMID);

    }
    if (model.getTitle() != null) {contentValues.put(Meeting$Table.TITLE, model.getTitle());} else {contentValues.putNull(Meeting$Table.TITLE);}

    // The Date converter yields the column value, cast to Long here; a null Date gives null, so
    // the column is set NULL.
    Object valueStart = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getStart());
    if (valueStart != null) {contentValues.put(Meeting$Table.START, (Long) valueStart);} else {contentValues.putNull(Meeting$Table.START);}

    Object valueEnd = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getEnd());
    if (valueEnd != null) {contentValues.put(Meeting$Table.END, (Long) valueEnd);} else {contentValues.putNull(Meeting$Table.END);}

    if (model.getExchangeUID() != null) {contentValues.put(Meeting$Table.EXCHANGEUID, model.getExchangeUID());} else {contentValues.putNull(Meeting$Table.EXCHANGEUID);}

    Object valueModifiedAt = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getModifiedAt());
    if (valueModifiedAt != null) {contentValues.put(Meeting$Table.MODIFIEDAT, (Long) valueModifiedAt);} else {contentValues.putNull(Meeting$Table.MODIFIEDAT);}

    if (model.getOwner() != null) {contentValues.put(Meeting$Table.OWNER, model.getOwner());} else {contentValues.putNull(Meeting$Table.OWNER);}

    if (model.getOwnerEmail() != null) {contentValues.put(Meeting$Table.OWNEREMAIL, model.getOwnerEmail());} else {contentValues.putNull(Meeting$Table.OWNEREMAIL);}

    // status is a primitive int and is always written; an unset status stores 0, the same value as
    // Meeting.STATUS_SYNCED.
    contentValues.put(Meeting$Table.STATUS, model.getStatus());

  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Meeting model) {

    if (model.room != null) {
      model.room.save(); 
      if (Integer.valueOf(model.room.id) != null) {contentValues.put(Meeting$Table.ROOM_ROOMID, Integer.valueOf(model.room.id));} else {contentValues.putNull(Meeting$Table.ROOM_ROOMID);}

    } else {
      contentValues.putNull(Meeting$Table.ROOM_ROOMID);

    }
    if (model.getTitle() != null) {contentValues.put(Meeting$Table.TITLE, model.getTitle());} else {contentValues.putNull(Meeting$Table.TITLE);}

    Object valueStart = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getStart());
    if (valueStart != null) {contentValues.put(Meeting$Table.START, (Long) valueStart);} else {contentValues.putNull(Meeting$Table.START);}

    Object valueEnd = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getEnd());
    if (valueEnd != null) {contentValues.put(Meeting$Table.END, (Long) valueEnd);} else {contentValues.putNull(Meeting$Table.END);}

    if (model.getExchangeUID() != null) {contentValues.put(Meeting$Table.EXCHANGEUID, model.getExchangeUID());} else {contentValues.putNull(Meeting$Table.EXCHANGEUID);}

    Object valueModifiedAt = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getModifiedAt());
    if (valueModifiedAt != null) {contentValues.put(Meeting$Table.MODIFIEDAT, (Long) valueModifiedAt);} else {contentValues.putNull(Meeting$Table.MODIFIEDAT);}

    if (model.getOwner() != null) {contentValues.put(Meeting$Table.OWNER, model.getOwner());} else {contentValues.putNull(Meeting$Table.OWNER);}

    if (model.getOwnerEmail() != null) {contentValues.put(Meeting$Table.OWNEREMAIL, model.getOwnerEmail());} else {contentValues.putNull(Meeting$Table.OWNEREMAIL);}

    contentValues.put(Meeting$Table.STATUS, model.getStatus());

  }

  /**
   * Binds the same nine values to the insert from getInsertStatementQuery; positions 1 to 9 follow
   * that statement's column order, roomId first and status last, so the two must change together.
   */
  @Override
  public final void bindToStatement(SQLiteStatement statement, Meeting model) {
    if (model.room != null) {
      model.room.save(); 
      if (Integer.valueOf(model.room.id) != null) {statement.bindLong(1, Integer.valueOf(model.room.id));} else {statement.bindNull(1);}

    } else {
      statement.bindNull(1);

    }
    if (model.getTitle() != null) {statement.bindString(2, (String)model.getTitle());} else {statement.bindNull(2);}

    Object refStart = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getStart());
    if (refStart != null) {statement.bindLong(3, (Long) refStart);} else {statement.bindNull(3);}

    Object refEnd = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getEnd());
    if (refEnd != null) {statement.bindLong(4, (Long) refEnd);} else {statement.bindNull(4);}

    if (model.getExchangeUID() != null) {statement.bindString(5, (String)model.getExchangeUID());} else {statement.bindNull(5);}

    Object refModifiedAt = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getModifiedAt());
    if (refModifiedAt != null) {statement.bindLong(6, (Long) refModifiedAt);} else {statement.bindNull(6);}

    if (model.getOwner() != null) {statement.bindString(7, (String)model.getOwner());} else {statement.bindNull(7);}

    if (model.getOwnerEmail() != null) {statement.bindString(8, (String)model.getOwnerEmail());} else {statement.bindNull(8);}

    statement.bindLong(9, (long)model.getStatus());

  }

  /**
   * Receives the row id the insert produced and narrows it to int to fit the id field.
   */
  @Override
  public final void updateAutoIncrement(Meeting model, long id) {
    model.setId((int)id);
  }

  @Override
  public final long getAutoIncrementingId(Meeting model) {
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return Meeting$Table.ID;
  }

  /**
   * WHERE clause matching this model's id, selecting exactly its row.
   */
  @Override
  public final ConditionQueryBuilder<Meeting> getPrimaryModelWhere(Meeting model) {
    return new ConditionQueryBuilder<Meeting>(Meeting.class,
    Condition.column(Meeting$Table.ID).is(model.getId()));
  }

  /**
   * Same clause with a ? placeholder instead of a concrete id, so the id can be bound separately.
   */
  @Override
  public final ConditionQueryBuilder<Meeting> createPrimaryModelWhere() {
    return new ConditionQueryBuilder<Meeting>(Meeting.class,
    Condition.column(Meeting$Table.ID).is("?"));
  }

  /**
   * id is left out so the database generates it; the nine placeholders match bindToStatement's
   * positions.
   */
  @Override
  protected final String getInsertStatementQuery() {
    return "INSERT INTO `Meeting` (`roomId`, `TITLE`, `START`, `END`, `EXCHANGEUID`, `MODIFIEDAT`, `OWNER`, `OWNEREMAIL`, `STATUS`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, Meeting model) {
    // Each column is looked up by name and skipped when the cursor lacks it (index -1), so a
    // partial projection leaves the other fields untouched.
    int index_id = cursor.getColumnIndex("id");
    if(index_id != -1) {
      model.setId(cursor.getInt(index_id));
    }

    int index_roomId = cursor.getColumnIndex("roomId");
    if(index_roomId != -1) {
      if(!cursor.isNull(index_roomId)) {
        // Runs a separate query for each row to load the Room whose id equals roomId; a NULL
        // roomId leaves model.room as it was.
        model.room = new Select().from(Room.class).where()
        .and(Condition.column("id").is(cursor.getInt(index_roomId)))
        .querySingle();
      }
    }

    int index_title = cursor.getColumnIndex("title");
    if(index_title != -1) {
      if(cursor.isNull(index_title)) {
        model.setTitle(null);
      } else {
        model.setTitle(cursor.getString(index_title));
      }
    }

    int index_start = cursor.getColumnIndex("start");
    if(index_start != -1) {
      if(cursor.isNull(index_start)) {
        model.setStart(null);
      } else {
        // Stored longs go back through the same Date converter used when binding.
        model.setStart((Date)FlowManager.getTypeConverterForClass(Date.class).getModelValue(cursor.getLong(index_start)));
      }
    }

    int index_end = cursor.getColumnIndex("end");
    if(index_end != -1) {
      if(cursor.isNull(index_end)) {
        model.setEnd(null);
      } else {
        model.setEnd((Date)FlowManager.getTypeConverterForClass(Date.class).getModelValue(cursor.getLong(index_end)));
      }
    }

    int index_exchangeUID = cursor.getColumnIndex("exchangeUID");
    if(index_exchangeUID != -1) {
      if(cursor.isNull(index_exchangeUID)) {
        model.setExchangeUID(null);
      } else {
        model.setExchangeUID(cursor.getString(index_exchangeUID));
      }
    }

    int index_modifiedAt = cursor.getColumnIndex("modifiedAt");
    if(index_modifiedAt != -1) {
      if(cursor.isNull(index_modifiedAt)) {
        model.setModifiedAt(null);
      } else {
        model.setModifiedAt( (Date)FlowManager.getTypeConverterForClass(Date.class).getModelValue(cursor.getLong(index_modifiedAt)));
      }
    }

    int index_owner = cursor.getColumnIndex("owner");
    if(index_owner != -1) {
      if(cursor.isNull(index_owner)) {
        model.setOwner(null);
      } else {
        model.setOwner(cursor.getString(index_owner));
      }
    }

    int index_ownerEmail = cursor.getColumnIndex("ownerEmail");
    if(index_ownerEmail != -1) {
      if(cursor.isNull(index_ownerEmail)) {
        model.setOwnerEmail(null);
      } else {
        model.setOwnerEmail(cursor.getString(index_ownerEmail));
      }
    }

    int index_status = cursor.getColumnIndex("status");
    if(index_status != -1) {
      // status has no NULL branch; the cursor's int value is used as is.
      model.setStatus(cursor.getInt(index_status));
    }

  }

  /**
   * The roomId foreign key names the Room table as FlowManager resolves it, filled in through the
   * %1s placeholder; id is the autoincrement key that the insert paths omit.
   */
  @Override
  public final String getCreationQuery() {
    return String.format("CREATE TABLE IF NOT EXISTS `Meeting`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,  `roomId` INTEGER, `title` TEXT, `start` INTEGER, `end` INTEGER, `exchangeUID` TEXT, `modifiedAt` INTEGER, `owner` TEXT, `ownerEmail` TEXT, `status` INTEGER, FOREIGN KEY(`roomId`) REFERENCES `%1s` (`id`) ON UPDATE NO ACTION ON DELETE NO ACTION );",
        FlowManager.getTableName(Room.class));
  }
}
