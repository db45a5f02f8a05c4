/*
 * Presents rooms grouped by room list as an expandable list of checkboxes, with a three-state
 * check per group and a name filter. The constructor loads every group and its rooms from the
 * database, seeds each room's check flag from preferences and derives each group's state. The
 * filter rebuilds only the visible subset. Check flags live in one map keyed by room identifier,
 * shared by visible and hidden rooms. Group and child listeners update that map, recompute the
 * group state over all of the group's rooms and refresh the list, and getSelectedRooms turns the
 * flags into JSON.
 */
package com.zalvomex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.annotation.Collate;
import com.raizlabs.android.dbflow.sql.builder.Condition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.model.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MultiRoomListAdapter extends BaseExpandableListAdapter {
  /**
   * Holds all rooms per room list ID in insertion order, which fixes both the group order and the
   * group ids.
   */
  private LinkedHashMap<String, List<Room>> rooms = new LinkedHashMap<>();
  /**
   * Holds the visible subset, which filter replaces. Group positions index into this map, not into
   * rooms.
   */
  private LinkedHashMap<String, List<Room>> filteredRooms = new LinkedHashMap<>();
  /**
   * Maps a room's unique identifier to its check flag. The constructor adds only rooms whose
   * identifier is non-null.
   */
  private HashMap<String, Boolean> selectedRooms = new HashMap<>();
  private HashMap<String, GroupCheckState> selectedRoomLists = new HashMap<>();
  /**
   * Maps a room list ID to the name that group rows display.
   */
  private HashMap<String, String> displayNamesMap = new HashMap<>();

  protected Context context;


  public MultiRoomListAdapter(Context context) {
    this.context = context;

    Map<String, Integer> selectedCount = new HashMap<>();

    // Reads distinct (roomList, roomListID) pairs. If one ID appears with several names, the last
    // pair read wins.
    List<Room> groups = new Select("roomList", "roomListID").distinct().from(Room.class).queryList();
    for (Room room : groups) {
      displayNamesMap.put(room.getRoomListID(), room.getRoomList());
    }
    // A second pass by ID alone, ordered by ID, so groups appear in ascending ID order with their
    // rooms sorted by name.
    groups = Room.distinct("roomListID").orderBy("roomListID").queryList();
    for (Room room : groups) {
      selectedRoomLists.put(room.getRoomListID(), GroupCheckState.NONE_CHECKED);
      rooms.put(room.getRoomListID(),
              Room.where().and(Condition.column("roomListID").is(room.getRoomListID())).orderBy("name").queryList());
      selectedCount.put(room.getRoomListID(), 0);
    }

    // allRooms defaults to true, so once a visible-rooms value is stored, every room starts
    // checked unless this flag was saved as false.
    boolean allRooms = RoomApp.preferences().getBoolean("no.loopmeeting.all_multi_rooms", true);
    String visibleRooms = RoomApp.preferences().getString("no.loopmeeting.visible_multi_rooms", null);

    // Only whether the stored string exists matters here. With none stored, every room starts
    // unchecked.
    if (visibleRooms != null) {
      for (Room room : Room.where().queryList()) {
        if (room.getUniqIdentifer() == null) {
          continue;
        }
        boolean selected = allRooms || RoomApp.isRoomSelected(room);
        selectedRooms.put(room.getUniqIdentifer(), selected);
        if (selected) {
          selectedCount.put(room.getRoomListID(), selectedCount.get(room.getRoomListID()) + 1);
        }
      }
    } else {
      for (Room room : Room.where().queryList()) {
        if (room.getUniqIdentifer() != null) {
          selectedRooms.put(room.getUniqIdentifer(), false);
        }
      }
    }

    // Derives each group's state from its counts: in a list of 4 rooms, 4 checked gives
    // ALL_CHECKED, 2 gives SOME_CHECKED and 0 gives NONE_CHECKED.
    for (Map.Entry<String, List<Room>> entry : rooms.entrySet()) {
      selectedRoomLists.put(entry.getKey(),
              entry.getValue().size() == selectedCount.get(entry.getKey()) ? GroupCheckState.ALL_CHECKED :
                      selectedCount.get(entry.getKey()) > 0 ? GroupCheckState.SOME_CHECKED : GroupCheckState.NONE_CHECKED);
    }
    // Copies the entries, not the lists, so filteredRooms starts out sharing the same list objects
    // as rooms.
    filteredRooms.putAll(rooms);
  }

  /**
   * Builds JSON that maps each room list ID to the unique names of its checked rooms, such as
   * {"A":["r1"],"B":[]}. It covers every room regardless of the filter, and key order follows
   * HashMap iteration.
   */
  public String getSelectedRooms() {
    Map<String, List<String>> selected = new HashMap<>();
    for (Map.Entry<String, List<Room>> entry : rooms.entrySet()) {
      String group = entry.getKey();
      List<String> selectedGroupRooms = new ArrayList<>();
      for (Room room : entry.getValue()) {
        if (Boolean.TRUE.equals(selectedRooms.get(room.getUniqIdentifer()))) {
          selectedGroupRooms.add(room.getUniqName());
        }
      }
      selected.put(group, selectedGroupRooms);
    }
    return new Gson().toJson(selected);
  }

  @Override
  public int getGroupCount() {
    return filteredRooms.size();
  }

  @Override
  public int getChildrenCount(int i) {
    return filteredRooms.get(getGroup(i)).size();
  }

  @Override
  public Object getGroup(int i) {
    // Builds a fresh key array on each call. Position i is the i-th key of filteredRooms in
    // insertion order.
    return filteredRooms.keySet().toArray()[i];
  }

  @Override
  public Object getChild(int i, int i2) {
    return filteredRooms.get(getGroup(i)).get(i2);
  }

  @Override
  public long getGroupId(int i) {
    // Uses the group's index among all groups, not among the visible ones. A group therefore keeps
    // its id when filtering hides groups before it, which matches hasStableIds.
    return new ArrayList<>(rooms.keySet()).indexOf(getGroup(i));
  }

  @Override
  public long getChildId(int i, int i2) {
    return ((Room) getChild(i, i2)).getId();
  }

  @Override
  public boolean hasStableIds() {
    return true;
  }

  @Override
  public boolean isChildSelectable(int i, int i2) {
    // Children change only through their checkbox listener, never through list selection.
    return false;
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
    View v = view;
    final GroupViewHolder holder;
    if (v != null) {
      holder = (GroupViewHolder) v.getTag();
    } else {
      v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_group_checkable, viewGroup, false);
      holder = new GroupViewHolder(v);
      v.setTag(holder);
    }
    final String groupName = (String) getGroup(groupPosition);
    holder.itemNameView.setText(displayNamesMap.get(groupName));
    // The box shows checked for both SOME_CHECKED and ALL_CHECKED, and the selected flag also
    // marks the partial case.
    holder.itemCheckbox.setChecked(selectedRoomLists.get(groupName) != GroupCheckState.NONE_CHECKED);
    holder.itemCheckbox.setSelected(selectedRoomLists.get(groupName) == GroupCheckState.SOME_CHECKED);
    holder.itemCheckbox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        CheckBox cb = (CheckBox) view;
        GroupCheckState state = selectedRoomLists.get(groupName);
        // The box has already toggled when onClick runs, so isChecked is the new value. A SOME
        // group was shown checked, so a click unchecks it: with 1 of 3 rooms checked, a click sets
        // all 3 to false, giving NONE_CHECKED.
        if (state == GroupCheckState.ALL_CHECKED && !cb.isChecked() ||
                state == GroupCheckState.NONE_CHECKED && cb.isChecked() ||
                state == GroupCheckState.SOME_CHECKED) {
          // Only rooms visible under the current filter change, and hidden rooms in the group keep
          // their flags.
          for (Room room : filteredRooms.get(groupName)) {
            if (room.getUniqIdentifer() != null) {
              selectedRooms.put(room.getUniqIdentifer(), cb.isChecked());
            }
          }
        }
        int selected = 0;
        // Recounts over every room in the group, so with a filter active a click can still leave
        // the group SOME_CHECKED.
        for (Room room : rooms.get(groupName)) {
          if (Boolean.TRUE.equals(selectedRooms.get(room.getUniqIdentifer()))) {
            selected++;
          }
        }
        int count = rooms.get(groupName).size();
        selectedRoomLists.put(groupName, selected == count ? GroupCheckState.ALL_CHECKED :
                selected > 0 ? GroupCheckState.SOME_CHECKED : GroupCheckState.NONE_CHECKED);
        notifyDataSetChanged();
      }
    });
    return v;
  }

  @Override
  public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
    View v = view;
    final ChildViewHolder holder;
    if (v != null) {
      holder = (ChildViewHolder) v.getTag();
    } else {
      v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.inflate_item_checkable, viewGroup, false);
      holder = new ChildViewHolder(v);
      v.setTag(holder);
    }
    Room room = (Room) getChild(groupPosition, childPosition);
    // The listener is replaced before setChecked below. Otherwise a recycled row's old listener
    // would record this row's state under the room it showed before.
    holder.itemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Looks up the room again by position when the event fires, reading the current
        // filteredRooms.
        selectedRooms.put(((Room) getChild(groupPosition, childPosition)).getUniqIdentifer(), isChecked);

        String group = (String) getGroup(groupPosition);
        int selected = 0;
        for (Room room : rooms.get(group)) {
          selected += Boolean.TRUE.equals(selectedRooms.get(room.getUniqIdentifer())) ? 1 : 0;
        }
        int count = rooms.get(getGroup(groupPosition)).size();
        selectedRoomLists.put(group, selected == count ? GroupCheckState.ALL_CHECKED :
                selected > 0 ? GroupCheckState.SOME_CHECKED : GroupCheckState.NONE_CHECKED);
        notifyDataSetChanged();
      }
    });
    holder.itemNameView.setText(room.toString());
    // A room with no flag shows unchecked, since only Boolean.TRUE counts.
    holder.itemCheckbox.setChecked(Boolean.TRUE.equals(selectedRooms.get(room.getUniqIdentifer())));
    return v;
  }

  /**
   * Rebuilds filteredRooms so each group holds the rooms whose name contains filter, using SQL
   * LIKE with NOCASE collation; groups with no match are left out. Check flags are untouched, so
   * hidden rooms keep their state, and an empty string gives the pattern %%, which matches every
   * non-null name.
   */
  public void filter(String filter) {
    filteredRooms.clear();

    for (Map.Entry<String, List<Room>> entry : rooms.entrySet()) {
      List<Room> filteredGroupRooms = Room.where().and(Condition.column("roomListID").is(entry.getKey())).orderBy("name")
              .and(Condition.column("name").like("%" + filter + "%").collate(Collate.NOCASE)).orderBy("name").queryList();
      // Dropping empty groups shifts group positions but not group ids, which come from rooms.
      if (filteredGroupRooms.size() > 0) {
        filteredRooms.put(entry.getKey(), filteredGroupRooms);
      }
    }
    notifyDataSetChanged();
  }

  class ChildViewHolder {
    @BindView(R.id.item_name)
    TextView itemNameView;
    @BindView(R.id.item_check)
    CheckBox itemCheckbox;

    ChildViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }


  class GroupViewHolder {
    @BindView(R.id.item_name)
    TextView itemNameView;
    @BindView(R.id.item_check)
    CheckBox itemCheckbox;

    GroupViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Summarises how many rooms in a group are checked, so group rows read this state instead of
   * recounting.
   */
  public enum GroupCheckState {
    NONE_CHECKED,
    SOME_CHECKED,
    ALL_CHECKED
  }
}
