/*
 * Shows the selected room's resources as checkable rows and tracks which ones the user has ticked.
 * Each resource's enum ordinal is both the key in the check map and the index into RoomApp's image
 * and name arrays. Toggling a row updates the map and enables the send button while anything is
 * checked. Callers later read the ticked names or store the ticked ordinals in preferences.
 */
package com.zalvomex.adapter;

import com.zalvomex.core.model.data.RESOURCES;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvomex.R;
import com.zalvomex.RoomApp;
import com.zalvomex.model.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RoomResourceAdapter extends ArrayAdapter<RESOURCES> {
  /**
   * Maps an ordinal to its checked flag. Unticking stores false rather than removing the entry, so
   * readers must test the value.
   */
  private HashMap<Integer, Boolean> selected = new HashMap<>();
  private Button sendButton;

  public RoomResourceAdapter(Context context, Button sendButton) {
    super(context, R.layout.inflate_resource_simple);
    // Reads Room.getSelected() directly, so a room must be selected when the adapter is built.
    addAll(Room.getSelected().getResources());

    this.sendButton = sendButton;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    final ViewHolder holder;
    if (view != null) {
      holder = (ViewHolder) view.getTag();
    } else {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflate_resource_simple, parent, false);
      holder = new ViewHolder(view);
      view.setTag(holder);
    }
    final int idx = getItem(position).ordinal();
    // RESOURCE_IMAGES and RESOURCE_NAMES must follow the enum's declaration order and be at least
    // as long as the enum.
    holder.resourceIcon.setImageResource(RoomApp.RESOURCE_IMAGES[idx]);
    holder.resourceName.setText(RoomApp.RESOURCE_NAMES[idx]);
    holder.resourceCheckbox.setChecked(Boolean.TRUE.equals(selected.get(idx)));
    // The listener is recreated on each bind, so a recycled row updates the resource it now shows.
    // The click lands on the whole item, and the code flips the checkbox itself.
    holder.resourceItem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        holder.resourceCheckbox.setChecked(!holder.resourceCheckbox.isChecked());
        selected.put(idx, holder.resourceCheckbox.isChecked());
        // Ticking one resource and then unticking it leaves {idx: false}, so containsValue(true)
        // is false and the button turns off.
        sendButton.setEnabled(selected.containsValue(true));
      }
    });

    return view;
  }

  /**
   * Returns the localized names of ticked resources in HashMap iteration order, not in list order.
   */
  public List<String> getSelectedResources() {
    List<String> resources = new ArrayList<>();
    for (Map.Entry<Integer, Boolean> resource : selected.entrySet()) {
      if (resource.getValue()) {
        resources.add(getContext().getString(RoomApp.RESOURCE_NAMES[resource.getKey()]));
      }
    }
    return resources;
  }

  /**
   * Saves ticked ordinals as decimal strings, so ordinal 2 is stored as "2". apply writes the
   * change in the background.
   */
  public void saveReportedResources() {
    Set<String> reportedResourceIDs = new HashSet<>();
    for (Map.Entry<Integer, Boolean> resource : selected.entrySet()) {
      if (resource.getValue()) {
        reportedResourceIDs.add(String.valueOf(resource.getKey()));
      }
    }
    RoomApp.preferences().edit().putStringSet("no.loopmeeting.reported_resources", reportedResourceIDs).apply();
  }

  class ViewHolder {
    @BindView(R.id.resource_item)
    View resourceItem;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_image)
    ImageView resourceIcon;
    @BindView(R.id.resource_check)
    CheckBox resourceCheckbox;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
