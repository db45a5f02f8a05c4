/*
 * Wires a RoomSelectorDialog to its view. The room list is stored in the dialog, and its item
 * clicks are forwarded with the clicked position. The search field gets a text watcher that passes
 * each new text to the dialog's search handler. unbind clears the field, removes both listeners,
 * and refuses to run a second time.
 */
package com.zalvomex.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class RoomSelectorDialog_ViewBinding implements Unbinder {
  private RoomSelectorDialog target;

  private View view2131362154;

  private View view2131362155;

  /**
   * Kept so unbind can remove this exact watcher: a TextView can hold several watchers, and
   * removal needs the same instance that was added.
   */
  private TextWatcher view2131362155TextWatcher;

  public RoomSelectorDialog_ViewBinding(final RoomSelectorDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.room_list, "field 'roomListView' and method 'onItemClickRoomList'");
    target.roomListView = Utils.castView(view, R.id.room_list, "field 'roomListView'", ListView.class);
    view2131362154 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the parent view and the position are passed on; the clicked row view and its row id
        // are dropped.
        target.onItemClickRoomList(p0, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.room_search, "method 'onTextChangedRoomSearch'");
    view2131362155 = view;
    view2131362155TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131362155TextWatcher);
  }

  @Override
  public void unbind() {
    RoomSelectorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomListView = null;

    ((AdapterView<?>) view2131362154).setOnItemClickListener(null);
    view2131362154 = null;
    ((TextView) view2131362155).removeTextChangedListener(view2131362155TextWatcher);
    view2131362155TextWatcher = null;
    view2131362155 = null;
  }
}
