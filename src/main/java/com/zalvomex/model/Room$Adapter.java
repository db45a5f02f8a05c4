/*
 * Maps Room objects to and from rows of the SQLite table Room for the DBFlow library, which calls
 * these overrides when it saves, loads and queries models. Writes go through bindToStatement
 * (positional parameters of the compiled insert), bindToContentValues (every column including id)
 * or bindToInsertValues (every column but id). Reads go through loadFromCursor, which copies
 * whichever columns a cursor holds back into the model through its setters. Boolean fields pass
 * through DBFlow's registered Boolean type converter and lastSync through the Date converter, so
 * their stored form is a number. The auto-increment id is read and written directly on the model's
 * protected id field, and exists, getPrimaryModelWhere and updateAutoIncrement all key on it.
 */
package com.zalvomex.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.builder.ConditionQueryBuilder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Date;

/**
 * Holds no fields: every method works only on the Room or cursor passed in, so one adapter
 * instance can serve every row.
 */
public final class Room$Adapter extends ModelAdapter<Room> {


    @Override
    public Class<Room> getModelClass() {
        return Room.class;
    }

    /**
     * Binds the fifteen non-id columns to the parameters of getInsertStatementQuery, in that
     * query's column order, with indexes starting at 1 as SQLiteStatement requires. The id is left
     * out so that SQLite's AUTOINCREMENT assigns it. Reordering these bind calls or the query's
     * column list without the other would store values under the wrong columns; for example,
     * swapping indexes 2 and 3 would put the exchangeEmail value under EXCHANGENAME.
     */
    @Override
    public void bindToStatement(SQLiteStatement sqLiteStatement, Room model) {
        // Nullable strings are bound as SQL NULL instead of being passed on, because
        // SQLiteStatement.bindString rejects a null argument.
        if (model.getName() != null) {
            sqLiteStatement.bindString(1, model.getName());
        } else {
            sqLiteStatement.bindNull(1);
        }

        if (model.getExchangeName() != null) {
            sqLiteStatement.bindString(2, model.getExchangeName());
        } else {
            sqLiteStatement.bindNull(2);
        }

        if (model.getExchangeEmail() != null) {
            sqLiteStatement.bindString(3, model.getExchangeEmail());
        } else {
            sqLiteStatement.bindNull(3);
        }

        // size is a primitive int, so it has no null case and is bound directly; a Room whose size
        // was never set stores 0.
        sqLiteStatement.bindLong(4, model.getSize());

        // The Boolean converter's database value is cast to Integer, so the converter registered
        // for Boolean must produce an Integer or this cast throws ClassCastException. The same
        // pattern repeats for all seven Boolean columns, at indexes 5 to 10 and 12.
        Object screenConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getScreen());
        if (screenConverter != null) {
            sqLiteStatement.bindLong(5, ((Integer) screenConverter).intValue());
        } else {
            sqLiteStatement.bindNull(5);
        }

        Object projectorConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getProjector());
        if (projectorConverter != null) {
            sqLiteStatement.bindLong(6, ((Integer) projectorConverter).intValue());
        } else {
            sqLiteStatement.bindNull(6);
        }

        Object videoconfConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoconf());
        if (videoconfConverter != null) {
            sqLiteStatement.bindLong(7, ((Integer) videoconfConverter).intValue());
        } else {
            sqLiteStatement.bindNull(7);
        }

        Object whiteboardConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getWhiteboard());
        if (whiteboardConverter != null) {
            sqLiteStatement.bindLong(8, ((Integer) whiteboardConverter).intValue());
        } else {
            sqLiteStatement.bindNull(8);
        }

        Object phoneConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getPhone());
        if (phoneConverter != null) {
            sqLiteStatement.bindLong(9, ((Integer) phoneConverter).intValue());
        } else {
            sqLiteStatement.bindNull(9);
        }

        Object clearingConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getClearing());
        if (clearingConverter != null) {
            sqLiteStatement.bindLong(10, ((Integer) clearingConverter).intValue());
        } else {
            sqLiteStatement.bindNull(10);
        }

        // Index 11 is a string column placed between the Boolean ones, matching where
        // CLEARINGEMAIL sits in the insert column list.
        if (model.getClearingEmail() != null) {
            sqLiteStatement.bindString(11, model.getClearingEmail());
        } else {
            sqLiteStatement.bindNull(11);
        }

        Object clearingStateConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getClearingState());
        if (clearingStateConverter != null) {
            sqLiteStatement.bindLong(12, ((Integer) clearingStateConverter).intValue());
        } else {
            sqLiteStatement.bindNull(12);
        }

        // lastSync goes through the Date converter and is bound as a long. When the converter
        // yields null, the column is stored as NULL, which loadFromCursor maps back to a null
        // Date.
        Object lastSyncConverter = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getLastSync());
        if (lastSyncConverter != null) {
            sqLiteStatement.bindLong(13, (Long) lastSyncConverter);
        } else {
            sqLiteStatement.bindNull(13);
        }

        if (model.getRoomList() != null) {
            sqLiteStatement.bindString(14, model.getRoomList());
        } else {
            sqLiteStatement.bindNull(14);
        }

        // The value is stored as the model holds it. setRoomListID has already reduced it to the
        // text before the first '@' whenever an '@' with text after it was given.
        if (model.getRoomListID() != null) {
            sqLiteStatement.bindString(15, model.getRoomListID());
        } else {
            sqLiteStatement.bindNull(15);
        }
    }

    /**
     * This is the only binding method that writes id, and it keys each value by the column names
     * of the creation query. Every other value is converted exactly as in bindToStatement.
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, Room model) {
        // id is a primitive int read straight from the field, so it is never null; a Room that was
        // never inserted writes 0 here.
        contentValues.put("id", Integer.valueOf(model.id));

        if (model.getName() != null) {
            contentValues.put("name", model.getName());
        } else {
            contentValues.putNull("name");
        }

        if (model.getExchangeName() != null) {
            contentValues.put("exchangeName", model.getExchangeName());
        } else {
            contentValues.putNull("exchangeName");
        }

        if (model.getExchangeEmail() != null) {
            contentValues.put("exchangeEmail", model.getExchangeEmail());
        } else {
            contentValues.putNull("exchangeEmail");
        }

        contentValues.put("size", Integer.valueOf(model.getSize()));

        Object screenConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getScreen());
        if (screenConverter != null) {
            contentValues.put("screen", (Integer) screenConverter);
        } else {
            contentValues.putNull("screen");
        }

        Object projectorConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getProjector());
        if (projectorConverter != null) {
            contentValues.put("projector", (Integer) projectorConverter);
        } else {
            contentValues.putNull("projector");
        }

        Object videoconfConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoconf());
        if (videoconfConverter != null) {
            contentValues.put("videoconf", (Integer) videoconfConverter);
        } else {
            contentValues.putNull("videoconf");
        }

        Object whiteboardConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getWhiteboard());
        if (whiteboardConverter != null) {
            contentValues.put("whiteboard", (Integer) whiteboardConverter);
        } else {
            contentValues.putNull("whiteboard");
        }

        Object phoneConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getPhone());
        if (phoneConverter != null) {
            contentValues.put("phone", (Integer) phoneConverter);
        } else {
            contentValues.putNull("phone");
        }

        Object clearingConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getClearing());
        if (clearingConverter != null) {
            contentValues.put("clearing", (Integer) clearingConverter);
        } else {
            contentValues.putNull("clearing");
        }

        if (model.getClearingEmail() != null) {
            contentValues.put("clearingEmail", model.getClearingEmail());
        } else {
            contentValues.putNull("clearingEmail");
        }

        Object clearingStateConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getClearingState());
        if (clearingStateConverter != null) {
            contentValues.put("clearingState", (Integer) clearingStateConverter);
        } else {
            contentValues.putNull("clearingState");
        }

        Object lastSyncConverter = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getLastSync());
        if (lastSyncConverter != null) {
            contentValues.put("lastSync", (Long) lastSyncConverter);
        } else {
            contentValues.putNull("lastSync");
        }

        if (model.getRoomList() != null) {
            contentValues.put("roomList", model.getRoomList());
        } else {
            contentValues.putNull("roomList");
        }

        if (model.getRoomListID() != null) {
            contentValues.put("roomListID", model.getRoomListID());
        } else {
            contentValues.putNull("roomListID");
        }
    }

    /**
     * Writes the same values as bindToContentValues except id, so SQLite picks the key. Apart from
     * id, the two methods must list the same columns, or inserts and full writes would store
     * different sets of fields.
     */
    @Override
    public void bindToInsertValues(ContentValues contentValues, Room model) {
        if (model.getName() != null) {
            contentValues.put("name", model.getName());
        } else {
            contentValues.putNull("name");
        }

        if (model.getExchangeName() != null) {
            contentValues.put("exchangeName", model.getExchangeName());
        } else {
            contentValues.putNull("exchangeName");
        }

        if (model.getExchangeEmail() != null) {
            contentValues.put("exchangeEmail", model.getExchangeEmail());
        } else {
            contentValues.putNull("exchangeEmail");
        }

        contentValues.put("size", Integer.valueOf(model.getSize()));

        Object screenConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getScreen());
        if (screenConverter != null) {
            contentValues.put("screen", (Integer) screenConverter);
        } else {
            contentValues.putNull("screen");
        }

        Object projectorConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getProjector());
        if (projectorConverter != null) {
            contentValues.put("projector", (Integer) projectorConverter);
        } else {
            contentValues.putNull("projector");
        }

        Object videoconfConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getVideoconf());
        if (videoconfConverter != null) {
            contentValues.put("videoconf", (Integer) videoconfConverter);
        } else {
            contentValues.putNull("videoconf");
        }

        Object whiteboardConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getWhiteboard());
        if (whiteboardConverter != null) {
            contentValues.put("whiteboard", (Integer) whiteboardConverter);
        } else {
            contentValues.putNull("whiteboard");
        }

        Object phoneConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getPhone());
        if (phoneConverter != null) {
            contentValues.put("phone", (Integer) phoneConverter);
        } else {
            contentValues.putNull("phone");
        }

        Object clearingConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getClearing());
        if (clearingConverter != null) {
            contentValues.put("clearing", (Integer) clearingConverter);
        } else {
            contentValues.putNull("clearing");
        }

        if (model.getClearingEmail() != null) {
            contentValues.put("clearingEmail", model.getClearingEmail());
        } else {
            contentValues.putNull("clearingEmail");
        }

        Object clearingStateConverter = FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getClearingState());
        if (clearingStateConverter != null) {
            contentValues.put("clearingState", (Integer) clearingStateConverter);
        } else {
            contentValues.putNull("clearingState");
        }

        Object lastSyncConverter = FlowManager.getTypeConverterForClass(Date.class).getDBValue(model.getLastSync());
        if (lastSyncConverter != null) {
            contentValues.put("lastSync", (Long) lastSyncConverter);
        } else {
            contentValues.putNull("lastSync");
        }

        if (model.getRoomList() != null) {
            contentValues.put("roomList", model.getRoomList());
        } else {
            contentValues.putNull("roomList");
        }

        if (model.getRoomListID() != null) {
            contentValues.put("roomListID", model.getRoomListID());
        } else {
            contentValues.putNull("roomListID");
        }
    }

    /**
     * A fresh Room has id 0, so it counts as not stored until updateAutoIncrement or
     * loadFromCursor gives it a positive id. SQLite AUTOINCREMENT keys start at 1, so every row it
     * creates passes this test.
     */
    @Override
    public boolean exists(Room model) {
        return model.id > 0;
    }

    /**
     * getColumnIndex returns -1 for a column missing from the cursor's projection, and that field
     * is then left as it was, so a query selecting only some columns fills only those fields.
     * Values go through the Room setters, so loading into a new Room sets its changes flag
     * whenever a loaded value differs from the field default; any non-null name does this, for
     * example.
     */
    @Override
    public void loadFromCursor(Cursor cursor, Room model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1) {
            // id is written to the field directly, so it does not touch the changes flag.
            model.id = cursor.getInt(index_id);
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1) {
            // A NULL cell is mapped to a null field explicitly instead of being read with
            // getString.
            if (cursor.isNull(index_name)) {
                model.setName(null);
            } else {
                model.setName(cursor.getString(index_name));
            }
        }

        int index_exchangeName = cursor.getColumnIndex("exchangeName");
        if (index_exchangeName != -1) {
            if (cursor.isNull(index_exchangeName)) {
                model.setExchangeName(null);
            } else {
                model.setExchangeName(cursor.getString(index_exchangeName));
            }
        }

        int index_exchangeEmail = cursor.getColumnIndex("exchangeEmail");
        if (index_exchangeEmail != -1) {
            if (cursor.isNull(index_exchangeEmail)) {
                model.setExchangeEmail(null);
            } else {
                model.setExchangeEmail(cursor.getString(index_exchangeEmail));
            }
        }

        int index_size = cursor.getColumnIndex("size");
        if (index_size != -1) {
            // Unlike the string columns, size has no isNull branch and is read straight as an int.
            model.setSize(cursor.getInt(index_size));
        }

        int index_screen = cursor.getColumnIndex("screen");
        if (index_screen != -1) {
            // Boolean columns are read as ints, turned back into Boolean by the same converter
            // that bindToStatement used, and then unboxed into the primitive setter.
            model.setScreen((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_screen)));
        }

        int index_projector = cursor.getColumnIndex("projector");
        if (index_projector != -1) {
            model.setProjector((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_projector)));
        }

        int index_videoconf = cursor.getColumnIndex("videoconf");
        if (index_videoconf != -1) {
            model.setVideoconf((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_videoconf)));
        }

        int index_whiteboard = cursor.getColumnIndex("whiteboard");
        if (index_whiteboard != -1) {
            model.setWhiteboard((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_whiteboard)));
        }

        int index_phone = cursor.getColumnIndex("phone");
        if (index_phone != -1) {
            model.setPhone((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_phone)));
        }

        int index_clearing = cursor.getColumnIndex("clearing");
        if (index_clearing != -1) {
            model.setClearing((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_clearing)));
        }

        int index_clearingEmail = cursor.getColumnIndex("clearingEmail");
        if (index_clearingEmail != -1) {
            if (cursor.isNull(index_clearingEmail)) {
                model.setClearingEmail(null);
            } else {
                model.setClearingEmail(cursor.getString(index_clearingEmail));
            }
        }

        int index_clearingState = cursor.getColumnIndex("clearingState");
        if (index_clearingState != -1) {
            model.setClearingState((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_clearingState)));
        }

        int index_lastSync = cursor.getColumnIndex("lastSync");
        if (index_lastSync != -1) {
            // Unlike the Boolean columns, lastSync checks isNull first, so an unset time comes
            // back as null instead of being converted from a number.
            if (cursor.isNull(index_lastSync)) {
                model.setLastSync(null);
            } else {
                model.setLastSync((Date) FlowManager.getTypeConverterForClass(Date.class).getModelValue(cursor.getLong(index_lastSync)));
            }
        }

        int index_roomList = cursor.getColumnIndex("roomList");
        if (index_roomList != -1) {
            if (cursor.isNull(index_roomList)) {
                model.setRoomList(null);
            } else {
                model.setRoomList(cursor.getString(index_roomList));
            }
        }

        int index_roomListID = cursor.getColumnIndex("roomListID");
        if (index_roomListID != -1) {
            if (cursor.isNull(index_roomListID)) {
                model.setRoomListID(null);
            } else {
                model.setRoomListID(cursor.getString(index_roomListID));
            }
        }
    }

    /**
     * Receives the row id SQLite assigned to an insert and casts the long to fit the int field;
     * after this call, exists returns true for the model when the id is positive.
     */
    @Override
    public void updateAutoIncrement(Room model, long id) {
        model.id = (int) id;
    }

    /**
     * Widens the int id to long; this gives 0 for a Room that has not been inserted.
     */
    @Override
    public long getAutoIncrementingId(Room model) {
        return model.id;
    }

    @Override
    public String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Selects the single row whose id equals this model's id; with id 0 it matches no
     * AUTOINCREMENT row.
     */
    @Override
    public ConditionQueryBuilder<Room> getPrimaryModelWhere(Room model) {
        return new ConditionQueryBuilder<>(Room.class,
                Condition.column("id").is(model.id));
    }

    /**
     * Same condition with a '?' placeholder instead of a value, so the id is bound later.
     */
    @Override
    public ConditionQueryBuilder<Room> createPrimaryModelWhere() {
        return new ConditionQueryBuilder<>(Room.class,
                Condition.column("id").is("?"));
    }

    /**
     * Column names here must agree with bindToContentValues, loadFromCursor and Room$Table. The
     * Boolean columns and lastSync are INTEGER because the converters store them as numbers. IF
     * NOT EXISTS lets the statement run again without error once the table exists.
     */
    @Override
    public String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Room`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `exchangeName` TEXT, `exchangeEmail` TEXT, `size` INTEGER, `screen` INTEGER, `projector` INTEGER, `videoconf` INTEGER, `whiteboard` INTEGER, `phone` INTEGER, `clearing` INTEGER, `clearingEmail` TEXT, `clearingState` INTEGER, `lastSync` INTEGER, `roomList` TEXT, `roomListID` TEXT);";
    }

    /**
     * The column names are upper-case while the table defines camel-case names; SQLite matches
     * identifiers without regard to case, so both refer to the same columns. bindToStatement fills
     * the fifteen placeholders in exactly this order.
     */
    @Override
    protected final String getInsertStatementQuery() {
        return "INSERT INTO `Room` (`NAME`, `EXCHANGENAME`, `EXCHANGEEMAIL`, `SIZE`, `SCREEN`, `PROJECTOR`, `VIDEOCONF`, `WHITEBOARD`, `PHONE`, `CLEARING`, `CLEARINGEMAIL`, `CLEARINGSTATE`, `LASTSYNC`, `ROOMLIST`, `ROOMLISTID`) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
    }

    @Override
    public String getTableName() {
        return "Room";
    }

    /**
     * Gives a blank Room with id 0, every boolean false, size 0, null strings and a null lastSync.
     */
    @Override
    public final Room newInstance() {
        return new Room();
    }
}
