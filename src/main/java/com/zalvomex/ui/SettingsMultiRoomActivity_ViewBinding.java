/*
 * Attaches SettingsMultiRoomActivity's room list and multi-room switch fields to their layout
 * views after the parent binding has run. It routes finish button clicks and room search edits to
 * the activity's handlers, and reverses all of this in unbind. The finish button and search field
 * have no activity field, so their views and the search watcher are kept here. This lets unbind
 * detach the exact listeners that were attached.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class SettingsMultiRoomActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingsMultiRoomActivity target;

  private View boundFinishButtonView;
  private View boundRoomSearchView;
  private TextWatcher boundRoomSearchTextWatcher;

  public SettingsMultiRoomActivity_ViewBinding(SettingsMultiRoomActivity target) {
    // The decor view is the root searched for every id below.
    this(target, target.getWindow().getDecorView());
  }

  public SettingsMultiRoomActivity_ViewBinding(final SettingsMultiRoomActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.roomListView = Utils.findRequiredViewAsType(source, R.id.room_list, "field 'roomListView'", ExpandableListView.class);
    target.multiRoomSwitch = Utils.findRequiredViewAsType(source, R.id.multiroom_switch, "field 'multiRoomSwitch'", SwitchCompat.class);
    // A missing finish_button or room_search id makes construction fail with the quoted method
    // name.
    view = Utils.findRequiredView(source, R.id.finish_button, "method 'onClickFinishButton'");
    boundFinishButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinishButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.room_search, "method 'onTextChangedRoomSearch'");
    boundRoomSearchView = view;
    // Only onTextChanged is forwarded, with the new text. Text set from code triggers it as well
    // as typing.
    boundRoomSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedRoomSearch(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(boundRoomSearchTextWatcher);
  }

  @Override
  public void unbind() {
    SettingsMultiRoomActivity target = this.target;
    // Unbinding twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomListView = null;
    target.multiRoomSwitch = null;

    boundFinishButtonView.setOnClickListener(null);
    boundFinishButtonView = null;
    ((TextView) boundRoomSearchView).removeTextChangedListener(boundRoomSearchTextWatcher);
    boundRoomSearchTextWatcher = null;
    boundRoomSearchView = null;

    // The parent unbinds last, after this class has released its own views.
    super.unbind();
  }
}
