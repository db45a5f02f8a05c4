/*
 * Wires a MultiRoomListAdapter.ChildViewHolder's name label and checkbox to the item_name and
 * item_check views under a row, and clears both on unbind. Unbind drops the holder reference
 * first, so a second call throws instead of clearing twice.
 */
package com.zalvomex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class MultiRoomListAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  private MultiRoomListAdapter.ChildViewHolder target;

  public MultiRoomListAdapter$ChildViewHolder_ViewBinding(MultiRoomListAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // A lookup fails and names the field when the id is absent or the view has another type.
    target.itemNameView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemNameView'", TextView.class);
    target.itemCheckbox = Utils.findRequiredViewAsType(source, R.id.item_check, "field 'itemCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MultiRoomListAdapter.ChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemNameView = null;
    target.itemCheckbox = null;
  }
}
