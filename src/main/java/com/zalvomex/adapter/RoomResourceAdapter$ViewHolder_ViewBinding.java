/*
 * Attaches a RoomResourceAdapter.ViewHolder to its row: the whole clickable item, its checkbox,
 * its icon and its name label, each found by id under the source view. Unbind sets all four fields
 * to null and drops the holder, and it throws if called again after that.
 */
package com.zalvomex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class RoomResourceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomResourceAdapter.ViewHolder target;

  public RoomResourceAdapter$ViewHolder_ViewBinding(RoomResourceAdapter.ViewHolder target, View source) {
    this.target = target;

    // resourceItem is fetched as a plain View with no type check. The other three must match their
    // declared types.
    target.resourceItem = Utils.findRequiredView(source, R.id.resource_item, "field 'resourceItem'");
    target.resourceCheckbox = Utils.findRequiredViewAsType(source, R.id.resource_check, "field 'resourceCheckbox'", CheckBox.class);
    target.resourceIcon = Utils.findRequiredViewAsType(source, R.id.resource_image, "field 'resourceIcon'", ImageView.class);
    target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
  }

  @Override
  public void unbind() {
    RoomResourceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resourceItem = null;
    target.resourceCheckbox = null;
    target.resourceIcon = null;
    target.resourceName = null;
  }
}
