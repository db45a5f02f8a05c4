/*
 * Binds a ScheduleGridAdapter.ViewHolder to the child views of its row layout and later releases
 * them. The constructor finds each required view by id in source and stores it in the holder field
 * of the same name. unbind nulls those same six fields and works only once.
 */
package com.zalvomex.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvomex.R;

public class ScheduleGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScheduleGridAdapter.ViewHolder target;

  public ScheduleGridAdapter$ViewHolder_ViewBinding(ScheduleGridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // is not of the given class.
    target.itemView = Utils.findRequiredViewAsType(source, R.id.item_view, "field 'itemView'", RelativeLayout.class);
    target.roomName = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'roomName'", TextView.class);
    target.meetingTime = Utils.findRequiredViewAsType(source, R.id.meeting_time, "field 'meetingTime'", TextView.class);
    target.meetingTitle = Utils.findRequiredViewAsType(source, R.id.meeting_title, "field 'meetingTitle'", TextView.class);
    target.meetingLeft = Utils.findRequiredViewAsType(source, R.id.meeting_left, "field 'meetingLeft'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScheduleGridAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemView = null;
    target.roomName = null;
    target.meetingTime = null;
    target.meetingTitle = null;
    target.meetingLeft = null;
    target.progressBar = null;
  }
}
