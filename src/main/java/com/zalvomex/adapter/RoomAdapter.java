/*
 * Lists all rooms sorted by name and narrows them to names that contain a search string, ignoring
 * case. Each call reloads the rooms from the database.
 */
package com.zalvomex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.zalvomex.model.Room;

import java.util.ArrayList;

public class RoomAdapter extends ArrayAdapter<Room> {
  private ArrayList<Room> filteredRooms = new ArrayList<>();

  public RoomAdapter(Context context, int resource) {
    super(context, resource);
    addAll(Room.where().orderBy("name").queryList());
  }

  public void filter(String filterString) {
    clear();
    // Non-empty text becomes the LIKE pattern %text% with NOCASE collation, so "ab" matches "Lab
    // 2".
    if (filterString.length() > 0) {
      addAll(Room.where().and(Condition.column("name").like("%" + filterString + "%").collate(Collate.NOCASE)).orderBy("name").queryList());
    } else {
      addAll(Room.where().orderBy("name").queryList());
    }
    notifyDataSetChanged();
  }
}
